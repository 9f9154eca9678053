package base;

import java.io.Serializable;

/**
 * The "data" part of a reply.
 */
public class BaseResponseData implements Serializable {

}
