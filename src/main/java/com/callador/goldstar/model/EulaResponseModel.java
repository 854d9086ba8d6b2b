/*
 * Holds a EULA response: count and total start null, and content starts as an empty list of
 * entries, each with two acceptance flags, an id, name, text and creator.
 */
package com.callador.goldstar.model;

import java.util.ArrayList;

public class EulaResponseModel {
    public final Integer count = null;
    public final Integer total = null;
    public final ArrayList<DataModel> content = new ArrayList<>();

    /**
     * Inner, non-static class, so creating a DataModel needs an enclosing EulaResponseModel
     * instance.
     */
    public class DataModel {
        public boolean accepted = false;
        public boolean canAccept = false;
        public String id = null;
        public String name = null;
        public String content = null;
        public String createdBy = null;
    }
}
