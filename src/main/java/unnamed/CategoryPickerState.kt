package unnamed

import com.garrobex.app.models.Category

/** The categories ticked in a category picker dialog; DialogClickListener2 kind 1 applies them. */
class CategoryPickerState {
    @JvmField val selectedCategories = ArrayList<Category>()
}
