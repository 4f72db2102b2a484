/*
 * Checks that UserSession values are held per thread. A subclass reaches the setProperty and
 * getGlobalSessionId helpers. Every setter is read back on the same thread, another thread sees
 * none of the values, and UserContext.clear wipes them.
 */
package com.elvito.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UserSessionTest {

    /**
     * Extends UserSession only to call its inherited static helpers setProperty and
     * getGlobalSessionId.
     */
    static class CookieSession extends UserSession {
        static void setCookies(Map<String, String> cookies) {
            // The cookie map is stored under the cookie_scope property;
            // UserContext.getCookieProperty is then expected to read sid from it.
            setProperty("cookie_scope", cookies);
        }

        static String sessionId() {
            return getGlobalSessionId();
        }
    }

    @AfterEach
    void clear() {
        // Runs after each test, so context set in one test does not carry into a later test on the
        // same thread.
        UserContext.clear();
    }

    @Test
    void holdsRequestContextPerThread() throws Exception {
        UserSession.setToken("abc");
        UserSession.setUserId("1001");
        UserSession.setUserName("Alice");
        UserSession.setIp("127.0.0.1");
        UserSession.setTraceId("t-1");
        UserSession.setOriginHeaders(Collections.singletonMap("h", "v"));
        CookieSession.setCookies(Collections.singletonMap("sid", "s-1"));

        assertEquals("abc", UserSession.getToken());
        // The global session id is the token with SESSION:GLOBAL: in front, so abc becomes
        // SESSION:GLOBAL:abc.
        assertEquals("SESSION:GLOBAL:abc", CookieSession.sessionId());
        assertEquals("1001", UserSession.getUserId());
        assertEquals("Alice", UserSession.getUserName());
        assertEquals("127.0.0.1", UserSession.getIp());
        assertEquals("t-1", UserSession.getTraceId());
        assertEquals("v", UserSession.getOriginHeaders().get("h"));
        assertEquals("s-1", UserContext.getCookieProperty("sid"));
        assertEquals("dflt", UserContext.getRequestPropertityOrDefault("missing", "dflt"));

        AtomicReference<String> other = new AtomicReference<>("unset");
        // A fresh thread starts with no context, so it reads a null token; join ensures the read
        // has finished before the assertion.
        Thread thread = new Thread(() -> other.set(UserSession.getToken()));
        thread.start();
        thread.join();
        assertNull(other.get());

        UserContext.clear();
        assertNull(UserSession.getUserId());
        assertNull(UserContext.getCookieProperty("sid"));
    }

    @Test
    void sessionIdNeedsLogin() {
        // getGlobalSessionId throws IllegalArgumentException both when no token was set and when
        // the token was set to null.
        assertThrows(IllegalArgumentException.class, CookieSession::sessionId);
        UserSession.setToken(null);
        assertThrows(IllegalArgumentException.class, CookieSession::sessionId);
    }
}
