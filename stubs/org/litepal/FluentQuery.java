/* Stand-in for the LitePal library (org.litepal, not served): FluentQuery, the result of LitePal.where(...).
 * find(Class) runs the WHERE clause on the class's table with the remaining arguments bound as parameters. */
package org.litepal;

import org.litepal.crud.TableMapping;

import java.util.List;

public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String where, String[] args) {
        this.where = where;
        this.args = args;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return TableMapping.find(LitePal.getDatabase(), modelClass, where, args);
    }
}
