/*
 * Declares storage operations: writing records, reading, iterating and removing named indexes,
 * setting a batch limit, registering listeners and opening write contexts.
 */
package app.request;

import java.util.Map;

import context.DataRecord;
import context.FeatureConfig;
import listener.StorageListener;

import kotlin.jvm.functions.Function1;

public interface StorageAccess {
    void writeRecord(DataRecord record);

    FeatureConfig getFeatureConfig();

    Map readIndex(String indexName);

    void forEachEntry(String indexName, Function1 callback);

    void removeEntry(String indexName);

    void setBatchLimit(int batchLimit);

    void registerListener(StorageListener listener);

    void putValue(String key, TripManager value);

    ContextWriter openWriteContext(String storageName);

    int getVersion();
}
