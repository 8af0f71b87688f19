/*
 * Holds the relative paths of the cut service calls. Each request executor prefixes one with "as/"
 * and keeps the result in its own static final field.
 */
package com.quaroren.net.cut;

class RestInterfaceUrl {

    static String CutOption_getlist = "open/cutoption/getlist";

    static String Template_getCutMaskByCertTypeBaseId = "open/template/getCutMaskByCertTypeBaseId";
    static String Template_getCutMaskList = "open/template/getCutMaskList";
    static String Template_getCutStandardByCertTypeBaseId = "open/template/getCutStandardByCertTypeBaseId";
    static String Template_getCutStandardList = "open/template/getCutStandardList";
}
