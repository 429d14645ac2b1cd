package data.store;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the Realm database (Realm's native library cannot load on a JVM): a small object
 * store kept in memory and written to one JSON file in the app's files dir (gson) on each
 * commitTransaction(). Records are plain objects; changes made to them between beginTransaction()
 * and commitTransaction() are saved with the commit. where() gives live results.
 */
public class DataStore {
    private static DataStore defaultInstance;
    private final Gson gson = new Gson();
    private final File file;
    private final Map<String, List<Object>> records = new LinkedHashMap<>();
    private boolean inTransaction;

    private DataStore(File file) {
        this.file = file;
        if (!file.exists()) return;
        try {
            JsonObject saved = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : saved.entrySet()) {
                Class<?> type = Class.forName(entry.getKey());
                List<Object> list = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) list.add(gson.fromJson(element, type));
                records.put(entry.getKey(), list);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public static void init(Context context) {
        defaultInstance = new DataStore(new File(context.getFilesDir(), "default.store.json"));
    }

    public static DataStore getDefaultInstance() {
        return defaultInstance;
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("a transaction is already open");
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) throw new IllegalStateException("no transaction is open");
        inTransaction = false;
        JsonObject saved = new JsonObject();
        for (Map.Entry<String, List<Object>> entry : records.entrySet()) {
            JsonArray array = new JsonArray();
            for (Object record : entry.getValue()) array.add(gson.toJsonTree(record));
            saved.add(entry.getKey(), array);
        }
        try {
            Files.write(file.toPath(), gson.toJson(saved).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    /** Adds a record; call inside a transaction. */
    public void insert(Object record) {
        checkTransaction();
        list(record.getClass()).add(record);
    }

    /** Removes a record; call inside a transaction. */
    public void delete(Object record) {
        checkTransaction();
        list(record.getClass()).remove(record);
    }

    /** The records of a type that match the filter, read again on each access. */
    public <E> LiveResults<E> where(Class<E> type, Predicate<E> filter) {
        return new LiveResults<>(() -> {
            List<E> matches = new ArrayList<>();
            for (Object record : list(type)) if (filter.test(type.cast(record))) matches.add(type.cast(record));
            return matches;
        });
    }

    private List<Object> list(Class<?> type) {
        List<Object> list = records.get(type.getName());
        if (list == null) records.put(type.getName(), list = new ArrayList<>());
        return list;
    }

    private void checkTransaction() {
        if (!inTransaction) throw new IllegalStateException("write outside a transaction");
    }
}
