/*
 * Abstracts running a no-argument block; each implementation decides when and where it runs.
 */
package com.bytedance.applog.aggregation

interface BlockRunner {

    fun runBlock(block: () -> Unit)

}
