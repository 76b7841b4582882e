package flow.shared

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

/**
 * 通道流算子类，用于在给定的上下文中处理流数据，并支持通道流的特性。
 *
 * @param T 流中元素的类型。
 * @property flow 输入的流数据源。
 * @property context 协程上下文，默认为空上下文。
 * @property capacity 通道的容量，默认为 -3。
 * @property onBufferOverflow 缓冲区满时的处理策略，默认为 BufferOverflow.SUSPEND，表示挂起。
 * @property create 创建新的 ChannelFlow 实例的函数。
 * @property flowCollect 收集流数据的函数，将 flow 中的数据收集到给定的 FlowCollector 中。
 *
 */
internal class ContextChannelFlowOperator<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(
    flow, context, capacity, onBufferOverflow
) {
    /**
     * isCancelled is passed on as the capacity and type as the overflow policy. The same upstream
     * flow is kept.
     */
    override fun create(
        state: CoroutineContext,
        isCancelled: Int,
        type: BufferOverflow
    ): ChannelFlow<T> {
        return ContextChannelFlowOperator<T>(flow, state, isCancelled, type)
    }

    /**
     * Removing channel operators leaves the upstream flow, with no wrapper.
     */
    override fun dropChannelOperators(): Flow<T> = flow

    /**
     * Upstream values go straight to the collector, unchanged.
     */
    override suspend fun flowCollect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }
}
