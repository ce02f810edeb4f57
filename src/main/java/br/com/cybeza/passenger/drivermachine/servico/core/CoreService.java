/*
 * Base for the app's server calls: a subclass fixes the path, and enviar sends one request object
 * and reports the reply on the main thread. enviar may show a progress dialog, then on a new
 * thread posts the object's top-level primitive fields as a form to the server URL plus the path.
 * It parses the reply into an object of the request's own class and reads its success and error
 * fields. Back on the main looper it closes the dialog, calls the sucesso hook only when there is
 * no error, and then calls the callback.
 */
package br.com.cybeza.passenger.drivermachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.cybeza.passenger.drivermachine.R;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public abstract class CoreService {

    /**
     * Used for every exception during the request or the parsing, not only for network failures.
     */
    private static final String ERRO_CONEXAO = "Não foi possível conectar ao servidor";

    private final Context ctx;
    private final ICallback callback;
    private final String caminho;
    /**
     * Bound to the main looper, so results are delivered on the UI thread whichever thread runs
     * the request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showProgress = true;
    /**
     * Non-null only while a dialog is showing; hideProgress clears it, so calling it twice is
     * harmless.
     */
    private ProgressDialog progress;

    protected CoreService(Context ctx, ICallback callback, String caminho) {
        this.ctx = ctx;
        this.callback = callback;
        this.caminho = caminho;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public void enviar(final Serializable obj) {
        // A plain Context such as the Application gets no dialog even when showProgress is true.
        if (showProgress && ctx instanceof Activity)
            progress = ProgressDialog.show(ctx, null, null);

        final String url = ctx.getString(R.string.urlServidor) + caminho;

        new Thread(new Runnable() {
            @Override
            public void run() {
                String erro = null;
                Serializable resposta = null;

                try {
                    // The reply must be a JSON object; an array or an empty body throws a
                    // RuntimeException, which becomes ERRO_CONEXAO.
                    JsonObject json = JsonParser.parseString(postar(url, obj)).getAsJsonObject();
                    // The reply is read before success is checked, so the callback can get a
                    // non-null object together with an error message.
                    resposta = new Gson().fromJson(json, obj.getClass());

                    // A reply without a success field makes get return null, and the
                    // NullPointerException ends in ERRO_CONEXAO.
                    if (!json.get("success").getAsBoolean())
                        erro = json.get("error").getAsString();
                } catch (IOException | RuntimeException e) {
                    erro = ERRO_CONEXAO;
                }

                final String msgErro = erro;
                final Serializable objResposta = resposta;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before sucesso and the callback run, so either of
                        // them can start another request with its own dialog.
                        hideProgress();

                        if (msgErro == null)
                            sucesso(objResposta);

                        if (callback != null)
                            callback.callback(msgErro, objResposta);
                    }
                });
            }
        }).start();
    }

    protected void sucesso(Serializable resposta) {
    }

    /**
     * Builds the body from Gson's tree of obj: {"id":1,"nome":"São Paulo","lista":[…]} gives
     * id=1&nome=S%C3%A3o+Paulo, because arrays, nested objects and nulls are not primitives and
     * are left out.
     */
    private static String postar(String url, Object obj) throws IOException {
        StringBuilder form = new StringBuilder();

        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(obj).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8"));
            }
        }

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        try (OutputStream out = con.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }

        // The \A delimiter makes next() return the whole body at once; an HTTP error status makes
        // getInputStream throw an IOException.
        try (InputStream in = con.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
