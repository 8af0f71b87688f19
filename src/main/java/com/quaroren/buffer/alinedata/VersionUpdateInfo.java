/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quaroren.buffer.alinedata;

class VersionUpdateInfo {

}
