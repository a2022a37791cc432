package de.renvania.neoforgetektopia.entity.api;

public interface StoneSawWorkPlace {

    /**
     * Method which is used to check
     * if the profession is currently working at,
     * is still posing a valid saw workplace
     * @return {@link Boolean} which is a simple
     * true or false, true result if
     * the workplace is present and valid
     * false if not
     */
    boolean inValidateSawWorkStation();

}
