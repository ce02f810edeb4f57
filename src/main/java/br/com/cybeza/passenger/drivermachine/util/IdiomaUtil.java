/*
 * Keeps one language list in a static field shared by every IdiomaUtil object and offers lookups
 * over it: display names in response order, an id by position, and an entry by id. When the data
 * or its response array is missing, each lookup falls back to an empty string, an empty array or a
 * new empty IdiomaJson.
 */
package br.com.cybeza.passenger.drivermachine.util;

import br.com.cybeza.passenger.drivermachine.obj.json.IdiomaObj;

public class IdiomaUtil {

    /**
     * Static, so setData on any instance, including one built with new, changes what the
     * getInstance object reads.
     */
    private static IdiomaObj idiomaObj;
    private static IdiomaUtil instance;

    public void setData(IdiomaObj p_idiomaObj){
        idiomaObj = p_idiomaObj;
    }

    public IdiomaObj getData(){
        return idiomaObj;
    }

    public static IdiomaUtil getInstance(){
        if(instance == null){
            instance = new IdiomaUtil();
        }
        return instance;
    }

    public String getIdFromIndex(int indice) {
        String r = "";
        if(idiomaObj != null) {

            if(idiomaObj.getResponse() != null) {

                try {
                    // Any exception here, such as an index outside the response array, leaves the
                    // empty string as the result.
                    r = idiomaObj.getResponse()[indice].getId();
                } catch (Exception ignored) {

                }
            }
        }
        return r;
    }

    public String[] getTextoIdiomas() {
        String[] a;
        if(idiomaObj == null) {
            a = new String[0];
        }else if(idiomaObj.getResponse() == null) {
            a = new String[0];
        }else{
            // Sized to the response, so name i matches getIdFromIndex(i).
            a = new String[idiomaObj.getResponse().length];
            int contagem = 0;
            for(IdiomaObj.IdiomaJson i : idiomaObj.getResponse()){
                a[contagem++] = i.getNome();
            }
        }
        return a;
    }

    public IdiomaObj.IdiomaJson getIdiomaById(String pId) {
        if(Util.ehVazio(pId)){
            // IdiomaJson is an inner class, so a new IdiomaObj supplies the enclosing instance.
            return new IdiomaObj().new IdiomaJson();
        }else if(idiomaObj == null) {
            return new IdiomaObj().new IdiomaJson();
        }else if(idiomaObj.getResponse() == null) {
            return new IdiomaObj().new IdiomaJson();
        }else{
            for(IdiomaObj.IdiomaJson i : idiomaObj.getResponse()){
                if(pId.equals(i.getId())){
                    return i;
                }
            }
            // A missing id also yields an empty entry, never null.
            return new IdiomaObj().new IdiomaJson();
        }
    }
}
