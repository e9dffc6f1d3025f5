/*
 * Implements Serializable so that ScoliDeSoferi can put a whole school into a fragment's arguments
 * with putSerializable. Every field is a String, including nota and vizualizari, so any numeric
 * use needs parsing by the reader. Apart from distance, the fields mirror the feed, and all of
 * them start null.
 */
package soulstone.scolisoferi;

import java.io.Serializable;

/**
 * One driving school of the schools feed. The fields carry the feed's JSON keys; distance is
 * filled in later from the distance matrix.
 */
public class Scoala implements Serializable {

    /**
     * Kept as text, so equal ids compare with equals, not ==.
     */
    private String id;
    private String post_title;
    private String post_content;
    private String adresa;
    private String localitate;
    private String judet;
    private String categorie;
    private String telefon;
    private String email;
    private String website;
    private String vizualizari;
    private String promovat;
    private String nota;
    /**
     * Has no counterpart among the feed keys. It holds display text such as "1.5 km" and stays
     * null until setDistance is called.
     */
    private String distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    /**
     * Has no setter, so only code that writes fields directly can fill it.
     */
    public String getPost_content() {
        return post_content;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getLocalitate() {
        return localitate;
    }

    public void setLocalitate(String localitate) {
        this.localitate = localitate;
    }

    public String getJudet() {
        return judet;
    }

    public void setJudet(String judet) {
        this.judet = judet;
    }

    public String getCategorie() {
        return categorie;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getVizualizari() {
        return vizualizari;
    }

    public void setVizualizari(String vizualizari) {
        this.vizualizari = vizualizari;
    }

    public String getPromovat() {
        return promovat;
    }

    public void setPromovat(String promovat) {
        this.promovat = promovat;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
