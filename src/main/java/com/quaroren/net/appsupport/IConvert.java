/*
 * Turns one value of type IN into a value of type OUT.
 */
package com.quaroren.net.appsupport;

interface IConvert<IN, OUT> {
    OUT convert(IN value);
}
