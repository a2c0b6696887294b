/*
 * Coroutine body that loads a downscaled bitmap from a file and pairs it with a size figure. It
 * first decodes only the image bounds, then picks a power-of-two sample size so the longer side is
 * at most 1600 px, then does the full decode. A missing file, an undecodable image or any
 * throwable yields null.
 */
package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.ResultKt;

import kotlin.ranges.RangesKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.Result.Failure;

import java.io.File;

public final class ThumbnailLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public final File file;

	/**
	 * Set by create to the scope value and read back in invokeSuspend.
	 */
	public Object scope;

	public ThumbnailLoadCoroutine(File file, Continuation continuation) {
		super(2, continuation);
		this.file = file;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		ThumbnailLoadCoroutine coroutine = new ThumbnailLoadCoroutine(this.file, continuation);
		coroutine.scope = value;
		return coroutine;
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((ThumbnailLoadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		CoroutineScope coroutineScope = (CoroutineScope) this.scope;
		File file = this.file;
		if (!file.exists()) {
			return null;
		}
		Object loaded;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			int max = Math.max(options.outWidth, options.outHeight);
			// Halve the resolution until the longer side is at most 1600 px
			int i6 = 1;
			// Example: a 5000x3000 image gives max 5000. Both 5000 and 2500 exceed 1600, so the
			// loop stops at sample size 4, which gives 1250.
			while (max / i6 > 1600) {
				i6 *= 2;
			}
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = i6;
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options2);
			if (bitmap == null) {
				return null;
			}
			// The second value is the file length raised to at least 500,000, so a 120,000-byte
			// file reports 500,000.
			loaded = new Pair(bitmap, Long.valueOf(RangesKt.coerceAtLeast(file.length(), 500_000L)));
		} catch (Throwable th) {
			loaded = ResultKt.createFailure(th);
		}
		return !(loaded instanceof Failure) ? loaded : null;
	}
}
