/*
 * Enum constant that creates and holds the single SecurityContextHolder instance.
 */
package com.quaroren.security;

enum  SecurityContextHolderSingleton {
    INSTANCE;
    private SecurityContextHolder instance  = new SecurityContextHolder();

    SecurityContextHolder getInstance(){
        return instance;
    }
}
