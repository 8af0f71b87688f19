/*
 * Declares a single conversion from a raw reply type to a public result type.
 */
package com.quaroren.net.phototemplate;

interface IConvert<IN, OUT> {
	OUT convert(IN in);
}
