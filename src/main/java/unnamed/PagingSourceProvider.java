/*
 * Chooses and returns a paging source of series, on-demand video or channels for the repository's
 * current playlist, depending on the content type fixed at construction. Each invocation reads the
 * per-type sort order from the repository's filter state. It reduces the category list to the ids
 * of visible categories with non-empty ids, and notes whether a visible empty-id category exists.
 * A non-empty search query then takes priority over categories; otherwise the ids decide which DAO
 * query runs, or the uncategorized flag does when no ids remain. The three type branches share
 * this logic and differ only in the DAO and the sort field.
 */
package unnamed;

import com.garrobex.app.db.AppDatabase;
import com.garrobex.app.models.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Each invoke call repeats the whole selection, so a sort order changed in the filter state since
 * the last call is picked up, while the categories and query stay as constructed.
 */
public final class PagingSourceProvider implements kotlin.jvm.functions.Function0<Object> {
    /**
     * 0 selects series, 1 on-demand video, and any other value channels.
     */
    public final int contentType;
    /**
     * Supplies the database, the playlist id that scopes every query, and the filter state that
     * holds the sort orders.
     */
    public final DataRepository viewModel;
    /**
     * Elements are cast to Category, so a non-Category element makes invoke throw
     * ClassCastException.
     */
    public final List categories;
    /**
     * Null and empty are treated alike: both mean no search.
     */
    public final String searchQuery;

    public PagingSourceProvider(DataRepository viewModel, List categories, String searchQuery, int contentType) {
        this.contentType = contentType;
        this.viewModel = viewModel;
        this.categories = categories;
        this.searchQuery = searchQuery;
    }

    /**
     * Runs the selection synchronously and returns the DAO's paging source typed as Object;
     * nothing is cached between calls.
     */
    @Override
    public final Object invoke() {
        int contentType = this.contentType;
        // Passed to the category query when no category is visible at all, so that query gets an
        // empty id list.
        List<String> emptyIds = java.util.Collections.emptyList();
        // Fallback used when the filter state, or its sort order for the chosen type, is null.
        SortOrder sortOrder = SortOrder.DEFAULT;
        // Set only by the scan for a visible empty-id category, and it matters only when no real
        // id is visible.
        boolean isUncategorizedVisible = false;
        String searchQuery = this.searchQuery;
        List categories = this.categories;
        DataRepository viewModel = this.viewModel;
        // The three branches differ only in which sort field and DAO they use; the selection rules
        // are identical.
        switch (contentType) {
            case 0: {
                AppDatabase database = viewModel.database;
                // The value is null-checked, and a null state or a null sort order leaves the
                // default in place.
                FilterState uiState = viewModel.getFilterState().getValue();
                if (uiState != null) {
                    SortOrder seriesSortOrder = uiState.seriesSortOrder;
                    if (seriesSortOrder != null) {
                        sortOrder = seriesSortOrder;
                    }
                }

                // Keeps visible categories whose id has at least one character, in list order;
                // hidden ones and the empty-id entry are dropped here.
                ArrayList visibleCategories = new ArrayList<>();
                for (Object element : categories) {
                    Category category = (Category) element;
                    if (category.isVisible() && category.getCategoryId().length() > 0) {
                        visibleCategories.add(element);
                    }
                }

                // Sized to the filtered count, this list holds just the ids, in the same order,
                // for the category queries.
                ArrayList<String> categoryIds = new ArrayList<>(visibleCategories.size());
                for (Object item : visibleCategories) {
                    categoryIds.add(((Category) item).getCategoryId());
                }

                // A visible category with an empty id stands for "uncategorized"
                if (!categories.isEmpty()) {
                    // Stops at the first visible empty-id category; only its presence matters, not
                    // its position.
                    for (Object element : categories) {
                        Category category = (Category) element;
                        if (category.getCategoryId().length() == 0 && category.isVisible()) {
                            isUncategorizedVisible = true;
                            break;
                        }
                    }
                }

                Object pagingSource;
                // A non-empty query wins over any category selection: it searches the whole
                // playlist by text, and categoryIds and the uncategorized flag are ignored.
                if (searchQuery != null && searchQuery.length() != 0) {
                    // Ordinal 1 picks the by-name query, ordinal 2 the by-date query, and any
                    // other ordinal the plain query; the same mapping holds in every sort switch
                    // below.
                    switch (sortOrder.ordinal()) {
                        case 1:
                            pagingSource = database.seriesDao().getSeriesPagingSourceByName(viewModel.playlistId, searchQuery);
                            break;
                        case 2:
                            pagingSource = database.seriesDao().getSeriesPagingSourceByDate(viewModel.playlistId, searchQuery);
                            break;
                        default:
                            pagingSource = database.seriesDao().getSeriesPagingSource(viewModel.playlistId, searchQuery);
                    }
                } else if (categoryIds.isEmpty()) {
                    // When the empty-id entry is visible, the text query is reused with a null
                    // query, so the whole playlist is listed in the chosen order.
                    if (isUncategorizedVisible) {
                        switch (sortOrder.ordinal()) {
                            case 1:
                                pagingSource = database.seriesDao().getSeriesPagingSourceByName(viewModel.playlistId, (String) null);
                                break;
                            case 2:
                                pagingSource = database.seriesDao().getSeriesPagingSourceByDate(viewModel.playlistId, (String) null);
                                break;
                            default:
                                pagingSource = database.seriesDao().getSeriesPagingSource(viewModel.playlistId, (String) null);
                        }
                    } else {
                        // Reached only when no category is visible at all; the category query then
                        // runs with an empty id list and no sort order is applied.
                        pagingSource = database.seriesDao().getSeriesByCategoryIdsPagingSource(viewModel.playlistId, emptyIds);
                    }
                } else {
                    // Example: A visible with id "5", B hidden with id "7" and C visible with id
                    // "" give categoryIds ["5"] and the flag true, yet this branch runs with ["5"]
                    // only, because the flag counts only when no real id is visible.
                    switch (sortOrder.ordinal()) {
                        case 1:
                            pagingSource = database.seriesDao().getSeriesByCategoryIdsPagingSourceByName(viewModel.playlistId, categoryIds);
                            break;
                        case 2:
                            pagingSource = database.seriesDao().getSeriesByCategoryIdsPagingSourceByDate(viewModel.playlistId, categoryIds);
                            break;
                        default:
                            pagingSource = database.seriesDao().getSeriesByCategoryIdsPagingSource(viewModel.playlistId, categoryIds);
                    }
                }

                // Every path above assigns exactly one DAO result, which is returned as it came.
                return pagingSource;
            }
            // Same selection as the series branch, but with the on-demand sort order and the vod
            // DAO.
            case 1: {
                AppDatabase database = viewModel.database;
                FilterState uiState = viewModel.getFilterState().getValue();
                if (uiState != null) {
                    SortOrder vodSortOrder = uiState.vodSortOrder;
                    if (vodSortOrder != null) {
                        sortOrder = vodSortOrder;
                    }
                }

                ArrayList visibleCategories = new ArrayList<>();
                for (Object element : categories) {
                    Category category = (Category) element;
                    if (category.isVisible() && category.getCategoryId().length() > 0) {
                        visibleCategories.add(element);
                    }
                }

                ArrayList<String> categoryIds = new ArrayList<>(visibleCategories.size());
                for (Object item : visibleCategories) {
                    categoryIds.add(((Category) item).getCategoryId());
                }

                if (!categories.isEmpty()) {
                    for (Object element : categories) {
                        Category category = (Category) element;
                        if (category.getCategoryId().length() == 0 && category.isVisible()) {
                            isUncategorizedVisible = true;
                            break;
                        }
                    }
                }

                Object pagingSource;
                // Search again takes priority over categories, with the same ordinal mapping.
                if (searchQuery != null && searchQuery.length() != 0) {
                    switch (sortOrder.ordinal()) {
                        case 1:
                            pagingSource = database.vodDao().getVodPagingSourceByName(viewModel.playlistId, searchQuery);
                            break;
                        case 2:
                            pagingSource = database.vodDao().getVodPagingSourceByDate(viewModel.playlistId, searchQuery);
                            break;
                        default:
                            pagingSource = database.vodDao().getVodPagingSource(viewModel.playlistId, searchQuery);
                    }
                } else if (categoryIds.isEmpty()) {
                    if (isUncategorizedVisible) {
                        switch (sortOrder.ordinal()) {
                            case 1:
                                pagingSource = database.vodDao().getVodPagingSourceByName(viewModel.playlistId, (String) null);
                                break;
                            case 2:
                                pagingSource = database.vodDao().getVodPagingSourceByDate(viewModel.playlistId, (String) null);
                                break;
                            default:
                                pagingSource = database.vodDao().getVodPagingSource(viewModel.playlistId, (String) null);
                        }
                    } else {
                        // No visible category: empty id list and no sort applied.
                        pagingSource = database.vodDao().getVodByCategoryIdsPagingSource(viewModel.playlistId, emptyIds);
                    }
                } else {
                    switch (sortOrder.ordinal()) {
                        case 1:
                            pagingSource = database.vodDao().getVodByCategoryIdsPagingSourceByName(viewModel.playlistId, categoryIds);
                            break;
                        case 2:
                            pagingSource = database.vodDao().getVodByCategoryIdsPagingSourceByDate(viewModel.playlistId, categoryIds);
                            break;
                        default:
                            pagingSource = database.vodDao().getVodByCategoryIdsPagingSource(viewModel.playlistId, categoryIds);
                    }
                }

                return pagingSource;
            }
            // Any content type other than 0 or 1 lands here and lists channels, using the channel
            // sort order.
            default: {
                AppDatabase database = viewModel.database;
                FilterState uiState = viewModel.getFilterState().getValue();
                if (uiState != null) {
                    SortOrder channelSortOrder = uiState.channelSortOrder;
                    if (channelSortOrder != null) {
                        sortOrder = channelSortOrder;
                    }
                }

                ArrayList visibleCategories = new ArrayList<>();
                for (Object element : categories) {
                    Category category = (Category) element;
                    if (category.isVisible() && category.getCategoryId().length() > 0) {
                        visibleCategories.add(element);
                    }
                }

                ArrayList<String> categoryIds = new ArrayList<>(visibleCategories.size());
                for (Object item : visibleCategories) {
                    categoryIds.add(((Category) item).getCategoryId());
                }

                if (!categories.isEmpty()) {
                    for (Object element : categories) {
                        Category category = (Category) element;
                        if (category.getCategoryId().length() == 0 && category.isVisible()) {
                            isUncategorizedVisible = true;
                            break;
                        }
                    }
                }

                Object pagingSource;
                if (searchQuery != null && searchQuery.length() != 0) {
                    switch (sortOrder.ordinal()) {
                        case 1:
                            pagingSource = database.channelDao().getChannelsPagingSourceByName(viewModel.playlistId, searchQuery);
                            break;
                        case 2:
                            pagingSource = database.channelDao().getChannelsPagingSourceByDate(viewModel.playlistId, searchQuery);
                            break;
                        default:
                            pagingSource = database.channelDao().getChannelsPagingSource(viewModel.playlistId, searchQuery);
                    }
                } else if (categoryIds.isEmpty()) {
                    if (isUncategorizedVisible) {
                        switch (sortOrder.ordinal()) {
                            case 1:
                                pagingSource = database.channelDao().getChannelsPagingSourceByName(viewModel.playlistId, (String) null);
                                break;
                            case 2:
                                pagingSource = database.channelDao().getChannelsPagingSourceByDate(viewModel.playlistId, (String) null);
                                break;
                            default:
                                pagingSource = database.channelDao().getChannelsPagingSource(viewModel.playlistId, (String) null);
                        }
                    } else {
                        // Same empty-list fallback as in the other branches.
                        pagingSource = database.channelDao().getChannelsByCategoryIdsPagingSource(viewModel.playlistId, emptyIds);
                    }
                } else {
                    switch (sortOrder.ordinal()) {
                        case 1:
                            pagingSource = database.channelDao().getChannelsByCategoryIdsPagingSourceByName(viewModel.playlistId, categoryIds);
                            break;
                        case 2:
                            pagingSource = database.channelDao().getChannelsByCategoryIdsPagingSourceByDate(viewModel.playlistId, categoryIds);
                            break;
                        default:
                            pagingSource = database.channelDao().getChannelsByCategoryIdsPagingSource(viewModel.playlistId, categoryIds);
                    }
                }

                return pagingSource;
            }
        }
    }
}
