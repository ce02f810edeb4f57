// Stand-in for the app's backend server, which can't be had here: it answers the form posts of
// EstimativaCorridaService, UFService, CidadeService and ListarEnderecosService on localhost:8089
// from its own small tables and arithmetic. Runs alone with `java stubs/servidor/ServidorBackend.java`.
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ServidorBackend {

    public static final int PORTA = 8089;

    // id, sigla, nome
    private static final String[][] UFS = {{"1", "SP", "São Paulo"}, {"2", "RJ", "Rio de Janeiro"}, {"3", "MG", "Minas Gerais"}};

    // id, nome_cidade, uf_id
    private static final String[][] CIDADES = {{"10", "São Paulo", "1"}, {"11", "Campinas", "1"}, {"12", "Santos", "1"},
            {"20", "Rio de Janeiro", "2"}, {"21", "Niterói", "2"}, {"30", "Belo Horizonte", "3"}, {"31", "Uberlândia", "3"}};

    // id, apelido, endereco, complemento, bairro, cep, lat, lng; all in the city of São Paulo
    private static final String[][] ENDERECOS_CLIENTE_1 = {
            {"101", "Casa", "Avenida Paulista, 1578", "Apto 12", "Bela Vista", "01310-200", "-23.5614", "-46.6559"},
            {"102", "Trabalho", "Rua Augusta, 2690", "", "Jardins", "01412-100", "-23.5636", "-46.6693"},
            {"103", "Academia", "Rua Vergueiro, 1000", "", "Liberdade", "01504-000", "-23.5704", "-46.6398"}};

    public static void main(String[] args) throws IOException {
        iniciar();
        System.out.println("Servidor em http://localhost:" + PORTA + "/");
    }

    // Does nothing when the port is already served
    public static synchronized void iniciar() throws IOException {
        HttpServer servidor;

        try {
            servidor = HttpServer.create(new InetSocketAddress("localhost", PORTA), 0);
        } catch (BindException e) {
            return;
        }

        servidor.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange troca) throws IOException {
                Map<String, String> p = new HashMap<>();

                for (String par : new String(troca.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] s = par.split("=", 2);

                    if (s.length == 2)
                        p.put(s[0], URLDecoder.decode(s[1], "UTF-8"));
                }

                String resposta = responder(troca.getRequestURI().getPath(), p);
                byte[] bytes = (resposta == null ? "" : resposta).getBytes("UTF-8");
                troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                troca.sendResponseHeaders(resposta == null ? 404 : 200, bytes.length);

                try (OutputStream out = troca.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        servidor.start();
    }

    private static String responder(String caminho, Map<String, String> p) {
        switch (caminho) {
            case "/estimativaCorrida":
                return estimativa(p);
            case "/listarUFs":
                return lista(UFS, 0, null, "{\"id\":\"%s\",\"sigla\":\"%s\",\"nome\":\"%s\"}");
            case "/listarCidades":
                return lista(CIDADES, 2, p.get("uf_id"), "{\"id\":\"%s\",\"nome_cidade\":\"%s\",\"uf_id\":\"%s\"}");
            case "/listarEnderecos":
                return lista("1".equals(p.get("cliente_id")) ? ENDERECOS_CLIENTE_1 : new String[0][], 0, null,
                        "{\"id\":\"%s\",\"apelido\":\"%s\",\"endereco\":\"%s\",\"complemento\":\"%s\",\"bairro\":\"%s\",\"cep\":\"%s\","
                                + "\"lat\":%s,\"lng\":%s,\"cliente_id\":\"1\",\"cidade\":{\"id\":\"10\",\"nome_cidade\":\"São Paulo\",\"uf\":{\"id\":\"1\"}}}");
            default:
                return null;
        }
    }

    // The rows whose column equals the filter (all rows when it is null), each written in the format
    private static String lista(String[][] tabela, int coluna, String filtro, String formato) {
        StringBuilder r = new StringBuilder();

        for (String[] linha : tabela) {
            if (filtro == null || filtro.equals(linha[coluna]))
                r.append(r.length() == 0 ? "" : ",").append(String.format(formato, (Object[]) linha));
        }

        return "{\"success\":true,\"response\":[" + r + "]}";
    }

    private static String estimativa(Map<String, String> p) {
        double lat1 = Math.toRadians(Double.parseDouble(p.get("lat_partida")));
        double lat2 = Math.toRadians(Double.parseDouble(p.get("lat_desejado")));
        double dLng = Math.toRadians(Double.parseDouble(p.get("lng_desejado")) - Double.parseDouble(p.get("lng_partida")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        if (km < 0.05)
            return "{\"success\":false,\"error\":\"Origem e destino são o mesmo local\"}";

        int minutos = (int) Math.ceil(km / 30 * 60);
        double semDesconto = centavos(5.00 + 2.50 * km + 0.40 * minutos);
        boolean agendada = p.get("data") != null && !p.get("data").isEmpty();
        int desconto = agendada ? 10 : 0;
        double diferenca = centavos(semDesconto * desconto / 100);

        return "{\"success\":true,\"response\":{\"estimativa_km\":" + centavos(km) + ",\"estimativa_minutos\":" + minutos
                + ",\"estimativa_valor_sem_desconto\":" + semDesconto + ",\"diferenca_desconto\":" + diferenca
                + ",\"estimativa_valor\":" + centavos(semDesconto - diferenca)
                + (agendada ? ",\"tarifa_categoria_id\":2,\"tarifa_categoria_nome\":\"Agendada\",\"porcentagem_desconto\":10" : "") + "}}";
    }

    private static double centavos(double valor) {
        return Math.round(valor * 100) / 100.0;
    }
}
