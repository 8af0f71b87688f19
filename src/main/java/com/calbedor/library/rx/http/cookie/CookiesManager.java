/*
 * In-memory OkHttp cookie jar. saveFromResponse stores each response's cookies in the CookieStore,
 * and loadForRequest returns the stored cookies that are unexpired and match the request URL. The
 * store's methods are synchronized and getCookies hands out a copy, so a request can read cookies
 * while another response is being saved. removeAll empties the store for every later request.
 */
package com.calbedor.library.rx.http.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie管理：保存服务器下发的Cookie（如登录会话），随后的请求带上
 */
public class CookiesManager implements CookieJar {

    private final CookieStore mCookieStore = new CookieStore();

    public CookiesManager(Context context) {
    }

    public CookieStore getCookieStore() {
        return mCookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCookieStore.add(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : mCookieStore.getCookies()) {
            // Expired cookies are skipped but stay in the store; OkHttp's matches checks the
            // cookie's domain, path and secure flag against the URL.
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    public static class CookieStore {

        private final List<Cookie> mCookies = new ArrayList<>();

        /**
         * A cookie replaces the stored one of the same name, domain and path.
         */
        synchronized void add(List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                // Walks backwards so removing index i does not shift an unvisited element into a
                // slot already passed.
                for (int i = mCookies.size() - 1; i >= 0; i--) {
                    Cookie old = mCookies.get(i);
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        mCookies.remove(i);
                    }
                }
                // Added after the removals, so if one batch repeats a name, domain and path, only
                // the last of them is kept.
                mCookies.add(cookie);
            }
        }

        public synchronized List<Cookie> getCookies() {
            // Copy made under the lock, so callers can iterate it without holding the lock.
            return new ArrayList<>(mCookies);
        }

        public synchronized boolean removeAll() {
            mCookies.clear();
            return true;
        }
    }
}
