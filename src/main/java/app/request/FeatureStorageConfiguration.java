/*
 * Immutable holder of four storage limits: item size, items per batch, batch size and an old-batch
 * threshold. Equality, hashing and the string form all use every one of the four.
 */
package app.request;

public final class FeatureStorageConfiguration {

    private final long maxBatchSize;
    private final long maxItemSize;
    private final int maxItemsPerBatch;
    private final long oldBatchThreshold;

    /**
     * The parameter order differs from the field order. Swapping the two long sizes at a call site
     * still compiles, so pass them in the order item size, items per batch, batch size, threshold.
     */
    public FeatureStorageConfiguration(long maxItemSize, int maxItemsPerBatch, long maxBatchSize,
                                       long oldBatchThreshold) {
        this.maxBatchSize = maxBatchSize;
        this.maxItemSize = maxItemSize;
        this.maxItemsPerBatch = maxItemsPerBatch;
        this.oldBatchThreshold = oldBatchThreshold;
    }

    public final long getMaxBatchSize() {
        return this.maxBatchSize;
    }

    public final long getMaxItemSize() {
        return this.maxItemSize;
    }

    public final int getMaxItemsPerBatch() {
        return this.maxItemsPerBatch;
    }

    public final long getOldBatchThreshold() {
        return this.oldBatchThreshold;
    }

    /**
     * Two configurations are equal only when all four limits match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeatureStorageConfiguration)) return false;
        FeatureStorageConfiguration other = (FeatureStorageConfiguration) o;
        if (this.maxItemSize != other.maxItemSize) return false;
        if (this.maxItemsPerBatch != other.maxItemsPerBatch) return false;
        if (this.maxBatchSize != other.maxBatchSize) return false;
        return this.oldBatchThreshold == other.oldBatchThreshold;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31. Long.hashCode xors the high
        // and low 32 bits, so equal configurations always hash alike and work as map keys.
        return ((((Long.hashCode(this.maxItemSize) * 31)
                + Integer.hashCode(this.maxItemsPerBatch)) * 31)
                + Long.hashCode(this.maxBatchSize)) * 31
                + Long.hashCode(this.oldBatchThreshold);
    }

    @Override
    public String toString() {
        return "FeatureStorageConfiguration(maxItemSize=" + this.maxItemSize
                + ", maxItemsPerBatch=" + this.maxItemsPerBatch
                + ", maxBatchSize=" + this.maxBatchSize
                + ", oldBatchThreshold=" + this.oldBatchThreshold + ")";
    }
}
