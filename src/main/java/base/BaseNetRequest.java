package base;

import java.io.Serializable;

/**
 * Body of a request; BaseNetHelper sends it as Gson JSON, fields as the subclasses declare them.
 */
public class BaseNetRequest implements Serializable {

}
