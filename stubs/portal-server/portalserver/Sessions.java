// Stand-in for the portal server the app talks to (stubs/portal-server): the sign-in sessions,
// with the access and refresh tokens it issues, checks, refreshes and revokes.
package portalserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Sessions {

    static final class Session {
        final JsonNode user;
        JsonNode org;
        String accessToken;
        long accessExpire;
        String refreshToken;
        long refreshExpire;
        final List<JsonNode> positions = new ArrayList<>();

        Session(JsonNode user) {
            this.user = user;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final long accessMillis;
    private final long refreshMillis;

    Sessions(long accessMillis, long refreshMillis) {
        this.accessMillis = accessMillis;
        this.refreshMillis = refreshMillis;
    }

    /** A new session for a signed-in user, with an access token only. */
    synchronized Session open(JsonNode user) {
        Session s = new Session(user);
        newAccessToken(s);
        return s;
    }

    /** The session of a live access token from an "Authorization: Bearer ..." header, or null. */
    synchronized Session byBearer(String header) {
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        Session s = byAccess.get(header.substring(7).trim());
        return s != null && s.accessExpire > System.currentTimeMillis() ? s : null;
    }

    /** Sets the session's organisation and issues it a refresh token. */
    synchronized void setOrg(Session s, JsonNode org) {
        s.org = org;
        newRefreshToken(s);
    }

    /** Swaps a live refresh token for a new token pair; null when it is unknown or expired. */
    synchronized Session refresh(String refreshToken) {
        Session s = refreshToken == null ? null : byRefresh.get(refreshToken);
        if (s == null || s.refreshExpire <= System.currentTimeMillis()) {
            return null;
        }
        newAccessToken(s);
        newRefreshToken(s);
        return s;
    }

    synchronized void close(Session s) {
        byAccess.remove(s.accessToken);
        if (s.refreshToken != null) {
            byRefresh.remove(s.refreshToken);
        }
    }

    private void newAccessToken(Session s) {
        byAccess.remove(s.accessToken);
        s.accessToken = token();
        s.accessExpire = System.currentTimeMillis() + accessMillis;
        byAccess.put(s.accessToken, s);
    }

    private void newRefreshToken(Session s) {
        if (s.refreshToken != null) {
            byRefresh.remove(s.refreshToken);
        }
        s.refreshToken = token();
        s.refreshExpire = System.currentTimeMillis() + refreshMillis;
        byRefresh.put(s.refreshToken, s);
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
