package unnamed

import android.widget.CompoundButton

import com.valritor.virgonails.ui.adapter.BaseNormalAdapter

class CheckedChangeListener(
    val adapter: BaseSelectAdapter<*>,
    val holder: BaseNormalAdapter.BaseViewHolder,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * isChecked is ignored, and a listener not implementing OnItemSelectListener throws
     * ClassCastException here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        (adapter.listener as OnItemSelectListener).onItemChecked(
            holder.adapterPosition,
        )
    }
}
