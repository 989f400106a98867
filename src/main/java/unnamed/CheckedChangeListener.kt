package unnamed

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView

import com.valritor.virgonails.ui.adapter.BaseNormalAdapter

class CheckedChangeListener(
    val adapter: BaseSelectAdapter<*>,
    val holder: BaseNormalAdapter.BaseViewHolder,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * isChecked is ignored, and a listener not implementing OnItemSelectListener throws
     * ClassCastException here. A holder no longer in the list passes nothing on.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        (adapter.listener as OnItemSelectListener).onItemChecked(
            position,
        )
    }
}
