/*
 * An enum constant holds the single NetworkHelper, which is created when the enum initializes.
 */
package com.quaroren.net;

enum NetworkHelperSingleTon {
    INSTANCE;

    NetworkHelper helper = new NetworkHelper();
}
