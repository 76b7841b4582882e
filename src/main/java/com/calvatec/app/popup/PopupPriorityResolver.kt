package com.calvatec.app.popup

import candidate.PopupCandidate
import com.valvazo.common.util.LogUtils
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.take
import java.util.concurrent.CancellationException

/**
 * 복수의 팝업 후보를 우선순위대로 평가해
 * - 확정된 가장 높은 우선순위의 "유의미한 팝업"을 반환하고
 * - 결과가 확정되면 나머지 평가는 first() 에 의해 취소되는 컴포넌트.
 *
 * - candidates: PopupCandidate 목록
 * - 정렬 기준: PopupCandidate.priority
 */
public class PopupPriorityResolver {

    /**
     * 우선순위가 가장 높은 "유효 팝업 결과"를 선택한다.
     */
    public suspend fun getHighestPriorityResult(
        candidates: List<PopupCandidate>,
    ): PopupRequest {
        // sortedBy is stable, so candidates with equal priority keep their input order; a lower
        // priority value is checked first.
        val sortedCandidates: List<PopupCandidate> = candidates.sortedBy { it.priority }
        return if (sortedCandidates.isEmpty()) {
            // With no candidates the flow would be empty and first() would throw
            // NoSuchElementException, so this case returns early.
            PopupRequest.NoPopup
        } else {
            // Concurrency equals the candidate count, so all candidates are evaluated at once and
            // results arrive in any order; take(1) keeps only the first result from each.
            sortedCandidates.mapIndexed { index, candidate ->
                IndexedPopupCandidate(
                    index = index,
                    popupCandidate = candidate,
                )
            }.asFlow()
                .flatMapMerge(concurrency = sortedCandidates.size) { indexedCandidate ->
                    indexedCandidate.popupCandidate.evaluate().take(count = 1)
                        .map { result ->
                            IndexedPopupResult(
                                index = indexedCandidate.index,
                                result = result,
                            )
                        }.onEmpty {
                            // A candidate that completes without emitting still fills its slot;
                            // otherwise later slots could never be decided and first() would wait
                            // forever.
                            emit(
                                value = IndexedPopupResult(
                                    index = indexedCandidate.index,
                                    result = PopupRequest.NoPopup,
                                ),
                            )
                        }.catch { throwable: Throwable ->
                            /**
                             * 개별 팝업 평가 실패가 전체 평가 실패로 번지지 않도록 한다.
                             *
                             * 1. CancellationException 은 coroutine 취소 계약을 유지하기 위해 삼키지 않는다.
                             * 2. 그 외 예외는 해당 후보만 NoPopup 으로 정규화한다.
                             * 3. 이렇게 해야 하나의 후보 실패 때문에 전체 우선순위 평가가 중단되지 않는다.
                             */
                            if (throwable is CancellationException) {
                                // Rethrowing keeps cancellation working when first() stops the
                                // merged flow after the winner is found.
                                throw throwable
                            }

                            LogUtils.w(
                                TAG,
                                "${indexedCandidate.popupCandidate.type} check failed: ${throwable.message}",
                            )
                            // The failed candidate's slot is filled with NoPopup so lower-priority
                            // candidates can still be chosen.
                            emit(
                                value = IndexedPopupResult(
                                    index = indexedCandidate.index,
                                    result = PopupRequest.NoPopup,
                                ),
                            )
                        }
                }.scan(
                    initial = PopupPriorityState(size = sortedCandidates.size),
                    operation = { state, result ->
                        state.withResult(result = result)
                    },
                ).mapNotNull { priorityState ->
                    priorityState.findHighestPriorityResult()
                }.first()
            }
    }

    public data class IndexedPopupCandidate(
        val index: Int,
        val popupCandidate: PopupCandidate,
    )
    public data class IndexedPopupResult(
        val index: Int,
        val result: PopupRequest,
    )
    /**
     * results is indexed by sorted position; null means that candidate has not reported yet.
     */
    public data class PopupPriorityState(
        val results: List<PopupRequest?>,
    ) {
        /**
         * 모든 슬롯이 아직 결과가 없는(null) 상태로 시작한다.
         */
        public constructor(
            size: Int,
        ) : this(
            results = MutableList<PopupRequest?>(
                size = size,
            ) {
                null
            },
        )

        /**
         * 해당 인덱스의 슬롯을 결과로 채운 새 상태를 반환한다.
         */
        fun withResult(
            result: IndexedPopupResult,
        ): PopupPriorityState = copy(
            results = results.toMutableList().apply {
                // Index is the position in the sorted list, so a slot's place is its priority rank
                // no matter when its result arrives.
                this[result.index] = result.result
            },
        )

        /**
         * Example: [NoPopup, null, Item] gives null, while [NoPopup, Item, null] gives Item at
         * once.
         */
        fun findHighestPriorityResult(): PopupRequest? {
            /**
             * 1. 후보들을 우선순위 순서대로 본다.
             * 2. 앞 순서 슬롯의 결과가 아직 도착하지 않았으면 더 높은 우선순위가 올 수 있으므로 기다린다.
             * 3. NoPopup은 다음 후보로 넘어가고, 실제 PopupRequestItem을 만나면 그것을 반환한다.
             * 4. 모든 결과가 NoPopup이면 전체 flow 차원의 NoPopup으로 확정한다.
             */
            for (result in results) {
                when (result) {
                    null -> {
                        // An earlier slot is still empty, so a higher-priority popup may yet
                        // arrive; null makes mapNotNull skip this state and first() keeps
                        // collecting.
                        return null
                    }
                    PopupRequest.NoPopup -> {
                    }
                    is PopupRequest.PopupRequestItem -> {
                        return result
                    }
                }
            }
            // Reached only when every slot holds NoPopup, so an all-NoPopup result is a final
            // answer rather than a reason to keep waiting.
            return PopupRequest.NoPopup
        }
    }

    public companion object {
        private const val TAG = "PopupPriorityResolver"
    }
}
