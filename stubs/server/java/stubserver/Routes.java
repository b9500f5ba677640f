// Stand-in for the app's own server (not the real service): the routing table that maps a request
// to its answer, read from a data file.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The routing table, {@code routes.txt}: one route a line, fields separated by white space:
 *
 * <pre>METHOD  PATH  ACTION  ARGUMENT...</pre>
 *
 * METHOD is GET, POST or * (any). PATH is matched without regard to case (the app names one path
 * in several cases); a segment {@code {name}} matches one path segment and hands it on as the
 * parameter {@code name}, {@code *} matches one segment and {@code **} the rest of the path. The
 * first matching line wins. ACTION and ARGUMENTs are read by {@link StubServer}.
 */
final class Routes {

    record Route(String method, Pattern pattern, List<String> names, String action, List<String> args) {

        /** The path parameters when this route matches, else null. */
        Map<String, String> match(String requestMethod, String path) {
            if (!method.equals("*") && !method.equalsIgnoreCase(requestMethod)) {
                return null;
            }
            Matcher m = pattern.matcher(path);
            if (!m.matches()) {
                return null;
            }
            Map<String, String> values = new LinkedHashMap<>();
            for (int i = 0; i < names.size(); i++) {
                values.put(names.get(i), m.group(i + 1));
            }
            return values;
        }
    }

    record Match(Route route, Map<String, String> pathParams) {
    }

    private static final Pattern VARIABLE = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");

    private final List<Route> routes = new ArrayList<>();

    Routes(Path file) throws IOException {
        int lineNumber = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNumber++;
            String trimmed = line.strip();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            String[] fields = trimmed.split("\\s+");
            if (fields.length < 3) {
                throw new IOException(file + ":" + lineNumber + ": a route needs METHOD PATH ACTION");
            }
            List<String> names = new ArrayList<>();
            Pattern pattern = compile(fields[1], names);
            routes.add(new Route(fields[0], pattern, names, fields[2],
                    Arrays.asList(fields).subList(3, fields.length)));
        }
    }

    /** The first route that matches, with its path parameters, or null. */
    Match find(String method, String path) {
        for (Route route : routes) {
            Map<String, String> values = route.match(method, path);
            if (values != null) {
                return new Match(route, values);
            }
        }
        return null;
    }

    private static Pattern compile(String glob, List<String> names) {
        StringBuilder regex = new StringBuilder();
        int i = 0;
        while (i < glob.length()) {
            char c = glob.charAt(i);
            Matcher variable = VARIABLE.matcher(glob).region(i, glob.length());
            if (variable.lookingAt()) {
                names.add(variable.group(1));
                regex.append("([^/]+)");
                i = variable.end();
            } else if (glob.startsWith("**", i)) {
                regex.append(".*");
                i += 2;
            } else if (c == '*') {
                regex.append("[^/]*");
                i++;
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
                i++;
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }
}
