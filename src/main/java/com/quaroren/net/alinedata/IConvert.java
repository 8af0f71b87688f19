/*
 * Turns one response type into another.
 */
package com.quaroren.net.alinedata;

interface IConvert<IN, OUT> {
	OUT convert(IN data);
}
