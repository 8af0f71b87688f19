/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quaroren.buffer.cuterrorinfo;

class VersionUpdateInfo {
}
