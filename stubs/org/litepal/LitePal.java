/* Stand-in for the LitePal library (org.litepal, not served): a small ORM over android.database.sqlite.
 * initialize(Context) reads assets/litepal.xml (dbname, version, mapping classes) and creates the tables;
 * where(...).find(Class) and findBySQL(...) query with the values bound as parameters. */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.litepal.crud.TableMapping;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * initialize() parses litepal.xml, opens the database at once and runs ensureTable for each mapped
 * class it could load, whereas the public LitePal's initialize only keeps the context and builds
 * the database on first use.
 */
public class LitePal {

    private static final String TAG = "LitePal";

    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String dbName;
        int version;
        final List<Class<?>> mapped = new ArrayList<>();
        try (InputStream in = app.getAssets().open("litepal.xml")) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Document doc = factory.newDocumentBuilder().parse(in);
            dbName = value(doc, "dbname");
            String v = value(doc, "version");
            version = v == null ? 1 : Integer.parseInt(v.trim());
            NodeList mappings = doc.getElementsByTagName("mapping");
            for (int i = 0; i < mappings.getLength(); i++) {
                String name = ((Element) mappings.item(i)).getAttribute("class").trim();
                try {
                    mapped.add(Class.forName(name, false, LitePal.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "litepal.xml maps a missing class: " + name);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read assets/litepal.xml", e);
        }
        if (dbName == null || dbName.trim().isEmpty()) {
            throw new IllegalStateException("assets/litepal.xml has no <dbname value=...>");
        }
        dbName = dbName.trim();
        if (!dbName.endsWith(".db")) {
            dbName += ".db";
        }
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(app, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : mapped) {
                    TableMapping.ensureTable(db, c);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade only reruns the create step, which adds missing tables and columns
                // but never drops or changes any.
                onCreate(db);
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Class<?> c : mapped) {
            TableMapping.ensureTable(db, c);
        }
    }

    private static String value(Document doc, String tag) {
        NodeList list = doc.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : ((Element) list.item(0)).getAttribute("value");
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    /** conditions[0] is the WHERE clause, the rest are its '?' values. */
    public static FluentQuery where(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return new FluentQuery(null, null);
        }
        return new FluentQuery(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** sqlAndArgs[0] is the SQL, the rest are its '?' values. */
    public static Cursor findBySQL(String... sqlAndArgs) {
        if (sqlAndArgs == null || sqlAndArgs.length == 0) {
            return null;
        }
        return getDatabase().rawQuery(sqlAndArgs[0], Arrays.copyOfRange(sqlAndArgs, 1, sqlAndArgs.length));
    }
}
