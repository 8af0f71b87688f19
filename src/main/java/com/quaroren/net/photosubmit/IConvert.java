/*
 * Turns a value of type IN into a value of type OUT through one method.
 */
package com.quaroren.net.photosubmit;

interface IConvert<OUT, IN> {
    public OUT convert(IN in);
}
