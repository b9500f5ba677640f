/*
 * Overrides equal so that it adds to queryArgs through addEquals, whereas QueryParams.equal fills
 * equalTo.
 */
package com.velnevio.mydefaultpname.presentations;

/** Query params built field by field: equal adds an equality condition. */
public class QueryBuilder extends QueryParams {

    public void equal(String key, Object value) {
        addEquals(key, value);
    }
}
