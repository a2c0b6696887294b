/*
 * Runs a file search on a connected PC over HTTPS. It builds a GET path from the encoded query and
 * an optional root folder, then opens the connection through PcRemoteClient. It turns the items
 * array of the JSON reply into entries with parseEntries. The connection is disconnected whether
 * parsing succeeds or throws.
 */
package app.storage;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import com.solvinia.optimizer.data.model.ConnectedPcPeer;

import javax.net.ssl.HttpsURLConnection;

public final class PcSearchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ConnectedPcPeer peer;

	public final String root;
	public final PcRemoteClient client;
	public final String query;

	public PcSearchCoroutine(PcRemoteClient pcRemoteClient, Continuation continuation, ConnectedPcPeer connectedPcPeer, String root, String query) {
		super(2, continuation);
		this.peer = connectedPcPeer;
		this.root = root;
		this.client = pcRemoteClient;
		this.query = query;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new PcSearchCoroutine(this.client, continuation, this.peer, this.root, this.query);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((PcSearchCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		PcRemoteClient pcRemoteClient = this.client;
		ConnectedPcPeer connectedPcPeer = this.peer;
		String root = this.root;
		String rootParam = "";
		// A null or blank root adds no root parameter. For example, query "a b" with root "/docs"
		// gives "/pc-api/search?q=" plus the encoded query, then "&root=" plus the encoded root.
		if (root != null && !StringsKt.isBlank(root)) {
			rootParam = "&root=".concat(pcRemoteClient.urlEncode(root));
		}
		String path = "/pc-api/search?q=" + pcRemoteClient.urlEncode(this.query) + rootParam;
		HttpsURLConnection connection = pcRemoteClient.openConnection2(connectedPcPeer, path, "GET", 8000, 30000);
		try {
			// optJSONArray yields null when the reply has no items array, and that null goes to
			// parseEntries unchanged.
			return pcRemoteClient.parseEntries(pcRemoteClient.readJsonResponse(connection).optJSONArray("items"));
		} finally {
			connection.disconnect();
		}
	}
}
