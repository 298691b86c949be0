/*
 * Abstract RecyclerView adapter that owns its item list: each public mutator changes the backing
 * list and then fires the matching RecyclerView notification, so the view stays in step with the
 * data. Subclasses supply view holders and binding, and use the protected context helpers for
 * strings, resources and inflating item layouts. Position-based mutators pass the index straight
 * to the list, so an index outside the list throws. Only getDataPosition turns a bad index into
 * null.
 */
package online.drasavel.sdk.core

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter<T, VH : RecyclerView.ViewHolder>(private val mContext: Context) :
    RecyclerView.Adapter<VH>() {
    /**
     * Backing store for every item shown; listData hands out this same list rather than a copy.
     */
    private val mData: MutableList<T> = ArrayList()

    override fun getItemCount(): Int {
        return if (mData.isNotEmpty()) mData.size else 0
    }

    /**
     * A null or empty list is ignored and triggers no notification.
     */
    fun addDatas(datas: List<T>?) {
        if (!datas.isNullOrEmpty()) {
            mData.addAll(datas)
            notifyDataSetChanged()
        }
    }

    fun addData(data: T?) {
        if (data != null) {
            this.mData.add(data)
            notifyDataSetChanged()
        }
    }

    /**
     * A null or empty list leaves the current items untouched, so clearData is the way to empty
     * the adapter.
     */
    fun setData(dataList: List<T>?) {
        if (!dataList.isNullOrEmpty()) {
            // Copy first, so passing listData itself still works; without the copy, clear() would
            // empty the source before addAll read it.
            val localData = ArrayList<T>(dataList)
            this.mData.clear()
            this.mData.addAll(localData)
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces in place and refreshes only that row; position must be within 0 until size.
     */
    fun changeDataPosition(position: Int, data: T?) {
        if (data != null) {
            mData[position] = data
            notifyItemChanged(position)
        }
    }

    fun addDataPosition(position: Int, data: T?) {
        if (data != null) {
            mData.add(position, data)
            notifyDataSetChanged()
        }
    }

    fun removeDataPosition(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Removes list index position but animates positionRefresh, for when the list index and the
     * adapter row differ, e.g. list index 2 shown at row 3.
     */
    fun removeDataPosition(position: Int, positionRefresh: Int) {
        mData.removeAt(position)
        notifyItemRemoved(positionRefresh)
    }

    /**
     * When isRefresh is true, all rows are rebound instead of animating a single removal.
     */
    fun removeDataPosition(position: Int, isRefresh: Boolean) {
        mData.removeAt(position)
        if (isRefresh) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
        }
    }

    /**
     * Out-of-range reads give null: with 3 items, position 3 fails the size check and position -1
     * throws inside the try, and both return null.
     */
    fun getDataPosition(position: Int): T? {
        try {
            if (mData.isNotEmpty() && mData.size > position) {
                return mData[position]
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    val listData: List<T>
        get() = mData

    protected open fun getContext(): Context {
        return mContext
    }

    protected open val resources: Resources
        get() = mContext.resources

    protected open fun getString(resId: Int): String? {
        return mContext.getString(resId)
    }

    protected open fun getString(resId: Int, vararg objects: Any?): String? {
        return mContext.getString(resId, *objects)
    }


    /**
     * attachToRoot defaults to false because RecyclerView attaches item views itself; parent is
     * still passed so the layout params resolve.
     */
    protected open fun inflateView(layout: Int, parent: ViewGroup, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(mContext).inflate(layout, parent, attachToRoot)
    }
}
