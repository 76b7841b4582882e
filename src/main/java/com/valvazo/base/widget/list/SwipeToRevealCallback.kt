/*
 * Lets list rows slide left to show a fixed-width delete button painted behind them, and deletes
 * on a tap on that button or on a longer drag. onChildDraw drives the state machine. During an
 * active drag it moves the row, capped at the button width before the row is revealed and at
 * button plus full-swipe width after. On release it snaps the row open, snaps it back, or calls
 * onDelete. attachToRecyclerView must be called to add the tap handling for an open row. The
 * opened position, the view holder and the flags are shared by both paths, and resetOpenedItem
 * clears them together.
 */
package com.valvazo.base.widget.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valvazo.common.util.LogUtils

internal class SwipeToRevealCallback(
    private val context: Context,
    private val onDelete: (position: Int) -> Unit
) : ItemTouchHelper.Callback() {

    private val tag = "HistoryDeleteAction"
    private val buttonWidth = 60.dpToPx()
    private val fullSwipeWidth = 150.dpToPx()
    /**
     * Total drag that counts as a full-swipe delete once revealed: 60 dp + 150 dp = 210 dp, which
     * is 630 px at density 3.
     */
    private val maxSwipeDistance = buttonWidth + fullSwipeWidth

    /**
     * Row currently dragged or left open. It is set as soon as an active drag starts, before any
     * reveal.
     */
    private var openedPosition: Int = RecyclerView.NO_POSITION
    /**
     * Set only when a row snaps open, and cleared by resetOpenedItem. The tap listener needs both
     * this and openedPosition.
     */
    private var openedViewHolder: RecyclerView.ViewHolder? = null

    private var isOpen = false
    private var isOpenedItem = false
    private var isRevealed = false
    /**
     * Armed when a revealed row is dragged past the button width, and read on release to decide
     * between deleting and snapping back.
     */
    private var isDeleteTriggered = false
    /**
     * Makes the snap-open on release run once per drag, although onChildDraw keeps firing during
     * the release animation.
     */
    private var isDragging = false
    private var deleteIconDx = 0f
    /**
     * Last offset this class applied to the row. The release logic reads this rather than dX.
     */
    private var translationX = 0f
    private var recyclerView: RecyclerView? = null
    private var isActivelyDragged = false

    private var deleteIcon: Drawable? = null

    /**
     * 监听 RecyclerView 的点击事件，用于在用户点击删除区域时触发删除操作或在点击其他区域时关闭已打开的项。
     * 该方法通过 `addOnItemTouchListener` 拦截点击事件，并根据点击位置判断用户是否点击了删除按钮；
     * 如果点击在删除区域，则调用外部传入的 `onDelete` 回调并关闭项；否则直接关闭已打开的项。
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                // With no open row, touches pass through to the rows untouched.
                if (openedViewHolder == null || openedPosition == RecyclerView.NO_POSITION) return false

                val viewHolder = openedViewHolder!!
                val view = viewHolder.itemView
                // Layout bounds ignore translationX, so this is the strip a row vacates when it
                // sits at -buttonWidth, which is where drawDeleteButton paints.
                val deleteRegion = RectF(
                    view.right - buttonWidth,
                    view.top.toFloat(),
                    view.right.toFloat(),
                    view.bottom.toFloat()
                )

                // The position is passed before resetOpenedItem, because that call clears
                // openedPosition.
                if (deleteRegion.contains(e.x, e.y)) {
                    // 点击了删除
                    onDelete(openedPosition)
                    LogUtils.appDebugInfo(tag, "点击了删除区域")
                    // 手动关闭
                    resetOpenedItem()
                } else {
                    // 点击其他地方，关闭
                    LogUtils.appDebugInfo(tag, "点击其他区域关闭")
                    resetOpenedItem()
                }

                // Consuming the touch means a tap anywhere while a row is open only deletes or
                // closes and does not reach other rows.
                return true // 拦截事件
            }
        })
    }

    /**
     * 控制 RecyclerView 中单个项的可滑动方向。
     * 仅允许向左滑动（ItemTouchHelper.LEFT），并存储当前的 RecyclerView 实例以便后续使用。
     */
    override fun getMovementFlags(
        rv: RecyclerView,
        vh: RecyclerView.ViewHolder
    ): Int {
        recyclerView = rv
        // Swiping is left only, and dragging is disabled.
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    override fun onMove(
        rv: RecyclerView,
        vh: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false


    /**
     * 当用户滑动完成并释放手指时触发的回调方法。
     * 当前为空实现，仅保留占位逻辑。
     */
    override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * 获取滑动触发删除操作所需的阈值比例。
     *
     * @param viewHolder 当前触发滑动的 RecyclerView.ViewHolder 对象
     * @return 滑动距离达到 RecyclerView 宽度的 100% 时触发滑动回调（即完全滑出）
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 1.0f

    /**
     * 将 dp 单位转换为像素值。
     *
     * @param dp 需要转换的 dp 值
     * @return 转换后的像素值
     */
    private fun Int.dpToPx(): Float {
        // For example, 20 dp at density 2 gives 40 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            context.resources.displayMetrics
        )
    }

    /**
     * 清除指定视图的动画效果。
     *
     * @param view 需要清除动画的 View 对象
     */
    private fun clearViewAnimation(view: View) {
        view.clearAnimation()
    }

    /**
     * 在列表项的右侧绘制删除按钮。
     *
     * @param c       画布对象，用于绘制背景和图标
     * @param itemView 列表项视图，作为绘制位置的参考
     */
    private fun drawDeleteButton(c: Canvas, itemView: View) {

        val paint = Paint().apply {
            color = Color.parseColor("#EC5454")
            isAntiAlias = true
        }
        val cornerRadius = 4.dpToPx()

        // While a revealed row is actively dragged left, the button's right edge follows the
        // finger by deleteIconDx, truncated to whole pixels. For example, -30.7 shifts it left by
        // 30.
        val right = itemView.right.toFloat() + if (isRevealed && isActivelyDragged && deleteIconDx < 0) deleteIconDx.toInt() else 0
        val left = right - buttonWidth
        val top = itemView.top.toFloat()
        val bottom = itemView.bottom.toFloat()

        LogUtils.appDebugInfo(tag, "itemVIew-right: ${itemView.right.toFloat()} deleteIconDx:$deleteIconDx left: $left  db:${buttonWidth+deleteIconDx}")
        c.drawRoundRect(RectF(left, top, right, bottom), cornerRadius, cornerRadius, paint)

        // 绘制删除图标
        deleteIcon?.let {
            val iconSize = 20.dpToPx().toInt()
            // Centres the icon: a 60 dp button holding a 20 dp icon leaves 20 dp on each side. The
            // vertical offset uses integer division.
            val iconLeft = left + (buttonWidth - iconSize) / 2
            val iconTop = itemView.top + (itemView.height - iconSize) / 2
            it.setBounds(iconLeft.toInt(), iconTop, (iconLeft + iconSize).toInt(), iconTop + iconSize)
            it.draw(c)
        }
    }

    /**
     * 设置删除图标的 Drawable 对象。
     *
     * @param icon 需要设置的 Drawable 对象
     */
    fun setDeleteIcon(icon: Drawable?) {
        // Passing null skips the icon, and the button background is still drawn.
        deleteIcon = icon
    }

    /**
     * 重置已打开的列表项状态。
     */
    private fun resetOpenedItem() {
        // Returns at once when nothing is open, so repeat calls do nothing.
        if (openedPosition == RecyclerView.NO_POSITION) return

        openedViewHolder?.itemView?.apply {
            // The row slides back over 200 ms, while the shared offset is zeroed immediately.
            animate().translationX(0f).setDuration(200).start()
            this@SwipeToRevealCallback.translationX = 0f
        }

        openedViewHolder = null
        openedPosition = RecyclerView.NO_POSITION
        isOpen = false
        isRevealed = false
    }

    /**
     * 在视图滑动时处理删除操作的绘制逻辑，包括动画过渡、状态管理及用户交互响应。
     *
     * @param c               绘制画布
     * @param rv              RecyclerView 实例
     * @param vh              当前触发滑动的 ViewHolder
     * @param dX              X 方向上的位移量
     * @param dY              Y 方向上的位移量
     * @param actionState     当前触摸事件的状态
     * @param isCurrentlyActive 是否正在进行手动拖动
     */
    override fun onChildDraw(
        c: Canvas,
        rv: RecyclerView,
        vh: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // super.onChildDraw is not called, so ItemTouchHelper's default move by dX never happens,
        // and this method sets itemView.translationX itself.
        val itemView = vh.itemView
        val position = vh.bindingAdapterPosition
        // A holder without an adapter position is neither moved nor painted.
        if (position == RecyclerView.NO_POSITION) return

        isOpenedItem = position == openedPosition
        // Starting a drag on another row first closes the open one, so one row at most is open.
        if (!isOpenedItem && openedPosition != RecyclerView.NO_POSITION && openedViewHolder != null
            && openedViewHolder != vh && isCurrentlyActive) {
            LogUtils.appDebugInfo(tag, "reset: pos:$position openedPosition:$openedPosition")
            resetOpenedItem()
        }

        // At density 3, an unrevealed dX of -400 becomes -180, while a revealed one stays -400
        // (within -630). Rightward dX becomes 0.
        val maxDistance = if (isRevealed) maxSwipeDistance else buttonWidth
        val targetDx = dX.coerceIn(-maxDistance, 0f)
        LogUtils.appDebugInfo(tag, "dx:$dX targetDx:$targetDx  buttonwidth:$buttonWidth maxs:${-maxSwipeDistance}")

        if (isCurrentlyActive) {
            isActivelyDragged = true
            // On a revealed row, a drag shorter than the button width leaves the row in place and
            // only shifts the painted button.
            if (isRevealed && targetDx > -buttonWidth) {
                deleteIconDx = targetDx
                drawDeleteButton(c, itemView)
                return
            }

            translationX = targetDx
            itemView.translationX = targetDx
            isDragging = true
            LogUtils.appDebugInfo(tag, "isCurrentlyActiving: pos:$position openedPosition:$openedPosition")
            openedPosition = position
            // Dragging a revealed row past the button width arms the full-swipe delete.
            if (isRevealed) {
                isDeleteTriggered = true
                deleteIconDx = targetDx
            }
        } else {
            // Release frames for any other row are ignored, and no button is painted for them.
            if (openedPosition != position) return
            isActivelyDragged = false

            if (!isRevealed) {
                // Half the button width is the snap point: with 60 dp, a release at -30 dp or
                // further opens the row, and anything less springs back.
                if (translationX <= -buttonWidth / 2) {
                    if (isDragging) {
                        isDragging = false
                        LogUtils.appDebugInfo(tag, "松开: pos:$position openedPosition:$openedPosition")
                        itemView.animate().translationX(-buttonWidth).setDuration(200).start()
                        isRevealed = true
                        translationX = -buttonWidth
                        isOpen = true
                        openedPosition = position
                        openedViewHolder = vh
                    }
                } else {
                    LogUtils.appDebugInfo(tag, "恢复: pos:$position openedPosition:$openedPosition")
                    itemView.animate()
                        .translationX(0f)
                        .setDuration(200)
                        .withEndAction {
                            clearViewAnimation(itemView)
                        }
                        .start()
                    translationX = 0f
                    isOpen = false
                    // Clears the opened state, and the return animation started above still runs.
                    resetOpenedItem()
                }
            } else {
                deleteIconDx = 0f
                if (isDeleteTriggered) {
                    // translationX can only reach -maxSwipeDistance on a full-length drag, since
                    // that is the cap. onDelete runs before the reset clears the position.
                    if (translationX <= -maxSwipeDistance) {
                        onDelete(openedPosition)
                        isDeleteTriggered = false
                        isRevealed = false
                        resetOpenedItem()
                    } else {
                        itemView.animate().translationX(-buttonWidth).setDuration(200).start()
                        // The row goes back to the button offset, but with isRevealed false the
                        // next drag is again capped at buttonWidth.
                        isRevealed = false
                        translationX = -buttonWidth
                        isDeleteTriggered = false
                    }
                }
            }
        }
        // ItemTouchHelper draws before the children, so the button lies beneath the row and shows
        // where the row moved away.
        drawDeleteButton(c, itemView)

    }
}
