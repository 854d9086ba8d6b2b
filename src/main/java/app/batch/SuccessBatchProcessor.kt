/*
 * Implements TripManager by ignoring its context, batch and bytes and always returning
 * BatchResult.SUCCESS.
 */
package app.batch

import app.execution.ExecutionContext
import app.result.BatchResult

class SuccessBatchProcessor : TripManager {
    override fun process(context: ExecutionContext, batch: MutableList<Any?>, bytes: ByteArray?): BatchResult {
        return BatchResult.SUCCESS
    }
}
