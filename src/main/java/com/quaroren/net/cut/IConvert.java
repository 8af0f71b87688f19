/*
 * Turns a value of type IN into one of type OUT; the output type parameter comes first.
 */
package com.quaroren.net.cut;

interface IConvert <OUT, IN> {
    OUT convert(IN in);
}
