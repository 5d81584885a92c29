/* Stand-in for the com.twy.network library (not served): @Query names a request parameter of an IServices
 * method (query string for GET, form field for POST). encoded = true URL-encodes the value before sending. */
package com.twy.network.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
    String value() default "";

    boolean encoded() default false;
}
