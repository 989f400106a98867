package unnamed

import androidx.recyclerview.widget.RecyclerView

// Adapter whose model type and item type are the same.
@Suppress("UNCHECKED_CAST")
class ItemTransform<Item : Selectable<out RecyclerView.ViewHolder>> : ModelAdapter<Item, Item>(
    ItemInterceptors.defaultInterceptor as (element: Item) -> Item?,
)
