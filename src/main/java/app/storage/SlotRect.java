/*
 * Immutable integer rectangle given by left, top, width and height, with value-based equals,
 * hashCode and toString.
 */
package app.storage;

public final class SlotRect {
    public final int height;
    public final int left;
    public final int top;
    public final int width;

    public SlotRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SlotRect)) {
            return false;
        }
        SlotRect slotRect = (SlotRect) obj;
        // Equal only when all four edges and sizes match exactly.
        return this.left == slotRect.left && this.top == slotRect.top && this.width == slotRect.width && this.height == slotRect.height;
    }

    @Override
    public final int hashCode() {
        // Example: left 1, top 2, width 3, height 4 gives 4 + (3 + (2 + 1 * 31) * 31) * 31 =
        // 31810.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) + ((Integer.hashCode(this.top) + (Integer.hashCode(this.left) * 31)) * 31)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SlotRect(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        return sb.append(this.height).append(")").toString();
    }
}
