// Stand-in for the app's own server (not the real service): the accounts it knows, from a data
// file, plus the accounts created while it runs (kept in memory only).
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Accounts read from {@code accounts.tsv}: a header line naming the columns, then one account a
 * line, tab-separated. The columns {@code username}, {@code password} and {@code AccountID} are
 * required; every column is available to a response template as {@code ${column}}.
 */
final class Accounts {

    private final List<Map<String, String>> accounts = new ArrayList<>();

    Accounts(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] columns = null;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (columns == null) {
                columns = cells;
                continue;
            }
            Map<String, String> account = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < columns.length; i++) {
                account.put(columns[i], i < cells.length ? cells[i] : "");
            }
            accounts.add(account);
        }
    }

    /**
     * The account with this user name and password, or null (unknown user or wrong password). A
     * login QR code names the account by its AccountID instead, sent with the event's ClientID.
     */
    synchronized Map<String, String> login(String username, String password) {
        Map<String, String> account = find("username", username);
        if (account == null) {
            account = find("AccountID", username);
            return account != null && password != null && password.equals(account.get("ClientID")) ? account : null;
        }
        if (account == null || password == null || !password.equals(account.get("password"))) {
            return null;
        }
        return account;
    }

    /** The first account whose column holds this value (case-insensitive), or null. */
    synchronized Map<String, String> find(String column, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, String> account : accounts) {
            if (value.equalsIgnoreCase(account.get(column))) {
                return account;
            }
        }
        return null;
    }

    /**
     * Adds an account with the next free numeric AccountID and a fresh AccountKey; the request's
     * own fields are kept beside them. Returns null when the user name is taken.
     */
    synchronized Map<String, String> create(String username, String password, Map<String, String> fields) {
        if (username == null || username.isEmpty() || find("username", username) != null) {
            return null;
        }
        long nextId = 1;
        for (Map<String, String> account : accounts) {
            try {
                nextId = Math.max(nextId, Long.parseLong(account.get("AccountID")) + 1);
            } catch (NumberFormatException | NullPointerException notNumeric) {
                // an account without a numeric id does not take part in the numbering
            }
        }
        Map<String, String> account = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        account.putAll(fields);
        account.put("username", username);
        account.put("password", password);
        account.put("AccountID", Long.toString(nextId));
        account.put("AccountKey", "K" + Long.toString(nextId * 7919L, 36).toUpperCase());
        accounts.add(account);
        return account;
    }
}
