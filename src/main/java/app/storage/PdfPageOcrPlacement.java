/*
 * Value holder describing how an OCR'd page image is placed on a PDF page. It keeps the page index
 * and height in points, the image size in pixels, the destination rectangle in points, and the
 * recognized lines. equals compares all nine fields, using Float.compare for floats. hashCode
 * folds the same fields in declaration order with multiplier 31, so equal objects hash alike.
 */
package app.storage;

import java.util.ArrayList;

public final class PdfPageOcrPlacement {
	public final int pageIndex;
	public final float pageHeightPt;
	public final int imageWidthPx;
	public final int imageHeightPx;
	public final float destLeftPt;
	public final float destTopPt;
	public final float destWidthPt;
	public final float destHeightPt;
	/**
	 * A mutable raw list compared element by element. Changing it after the object is used as a
	 * hash key changes its hash.
	 */
	public final ArrayList lines;

	public PdfPageOcrPlacement(int pageIndex, float pageHeightPt, int imageWidthPx, int imageHeightPx, float destLeftPt, float destTopPt, float destWidthPt, float destHeightPt, ArrayList lines) {
		this.pageIndex = pageIndex;
		this.pageHeightPt = pageHeightPt;
		this.imageWidthPx = imageWidthPx;
		this.imageHeightPx = imageHeightPx;
		this.destLeftPt = destLeftPt;
		this.destTopPt = destTopPt;
		this.destWidthPt = destWidthPt;
		this.destHeightPt = destHeightPt;
		this.lines = lines;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PdfPageOcrPlacement)) {
			return false;
		}
		PdfPageOcrPlacement pdfPageOcrPlacement = (PdfPageOcrPlacement) other;
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		if (this.pageIndex != pdfPageOcrPlacement.pageIndex || Float.compare(this.pageHeightPt, pdfPageOcrPlacement.pageHeightPt) != 0 || this.imageWidthPx != pdfPageOcrPlacement.imageWidthPx || this.imageHeightPx != pdfPageOcrPlacement.imageHeightPx || Float.compare(this.destLeftPt, pdfPageOcrPlacement.destLeftPt) != 0 || Float.compare(this.destTopPt, pdfPageOcrPlacement.destTopPt) != 0 || Float.compare(this.destWidthPt, pdfPageOcrPlacement.destWidthPt) != 0 || Float.compare(this.destHeightPt, pdfPageOcrPlacement.destHeightPt) != 0 || !this.lines.equals(pdfPageOcrPlacement.lines)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Computes ((pageIndex*31 + h(pageHeightPt))*31 + h(imageWidthPx))*31 and so on through
		// destHeightPt, then adds lines.hashCode() last without a multiplier.
		return this.lines.hashCode() + ((Float.hashCode(this.destHeightPt) + ((Float.hashCode(this.destWidthPt) + ((Float.hashCode(this.destTopPt) + ((Float.hashCode(this.destLeftPt) + ((Integer.hashCode(this.imageHeightPx) + ((Integer.hashCode(this.imageWidthPx) + ((Float.hashCode(this.pageHeightPt) + Integer.hashCode(this.pageIndex) * 31) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
	}

	@Override
	public final String toString() {
		return "PdfPageOcrPlacement(pageIndex=" + this.pageIndex + ", pageHeightPt=" + this.pageHeightPt + ", imageWidthPx=" + this.imageWidthPx + ", imageHeightPx=" + this.imageHeightPx + ", destLeftPt=" + this.destLeftPt + ", destTopPt=" + this.destTopPt + ", destWidthPt=" + this.destWidthPt + ", destHeightPt=" + this.destHeightPt + ", lines=" + this.lines + ")";
	}
}
