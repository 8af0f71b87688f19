/*
 * Maps an internal response type to a public one; the public executors implement it.
 */
package com.quaroren.net.cloudalbum;

interface IConvert<IN, OUT> {

    OUT convert(IN origin);

}
