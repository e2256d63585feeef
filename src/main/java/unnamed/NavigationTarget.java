/*
 * Value type holding a navigation type, a category id and a stream id, with equality, hashing and
 * text form built from all three fields.
 */
package unnamed;

public final class NavigationTarget {
    public final String type;
    public final String categoryId;
    public final int streamId;

    public NavigationTarget(String str, String str2, int i) {
        this.type = str;
        this.categoryId = str2;
        this.streamId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NavigationTarget) {
            NavigationTarget other = (NavigationTarget) obj;
            // The strings are compared with equals, so a null type or categoryId throws instead of
            // matching.
            if (this.type.equals(other.type) && this.categoryId.equals(other.categoryId)) {
                return this.streamId == other.streamId;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The type hash is multiplied by 31, StringHelpers.combineHash folds in categoryId, and
        // streamId is added last; two targets differing only by streamId 4 and 5 therefore hash
        // exactly 1 apart.
        return StringHelpers.combineHash(this.type.hashCode() * 31, 31, this.categoryId) + this.streamId;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilderUtils.builderOf("NavigationTarget(type=", this.type, ", categoryId=", this.categoryId, ", streamId=");
        return StringHelpers.appendAndBuild(builder, this.streamId, ")");
    }
}
