// Stand-in for the portal server the app talks to (stubs/portal-server): the H5 bundle packages
// it serves for the hot update, each a gzip tar built from the data file with its entries under
// "package/", and the dotted version comparison used for them and for app releases.
package portalserver;

import com.fasterxml.jackson.databind.JsonNode;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class Bundles {

    /** Package bytes by "name/version". */
    private final Map<String, byte[]> packages = new HashMap<>();
    private final JsonNode releases;

    Bundles(JsonNode h5Releases) throws IOException {
        this.releases = h5Releases;
        for (JsonNode release : h5Releases) {
            for (JsonNode p : release.path("packages")) {
                packages.put(p.path("packageName").asText() + "/" + p.path("packageVersion").asText(), tarGz(p.path("files")));
            }
        }
    }

    byte[] get(String name, String version) {
        return packages.get(name + "/" + version);
    }

    /** The newest H5 release version, or null when there is none. */
    String latestVersion() {
        String latest = null;
        for (JsonNode r : releases) {
            if (latest == null || compareVersion(r.path("version").asText(), latest) > 0) {
                latest = r.path("version").asText();
            }
        }
        return latest;
    }

    /** The newest version of each package released after the given H5 version. */
    Map<String, String> newerPackages(String fromVersion) {
        Map<String, String> newest = new LinkedHashMap<>();
        for (JsonNode r : releases) {
            if (compareVersion(r.path("version").asText(), fromVersion) <= 0) {
                continue;
            }
            for (JsonNode p : r.path("packages")) {
                String name = p.path("packageName").asText();
                String version = p.path("packageVersion").asText();
                if (!newest.containsKey(name) || compareVersion(version, newest.get(name)) > 0) {
                    newest.put(name, version);
                }
            }
        }
        return newest;
    }

    /** Dotted numeric comparison, a missing part counting as 0: "2.17.10" is newer than "2.17.9". */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].trim().replaceFirst("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text values are written as they are, JSON values as JSON text. */
    private static byte[] tarGz(JsonNode files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(bytes))) {
            for (Iterator<Map.Entry<String, JsonNode>> it = files.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> f = it.next();
                byte[] content = (f.getValue().isTextual() ? f.getValue().asText() : f.getValue().toString())
                        .getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry entry = new TarArchiveEntry("package/" + f.getKey());
                entry.setSize(content.length);
                entry.setModTime(new Date(0));
                tar.putArchiveEntry(entry);
                tar.write(content);
                tar.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }
}
