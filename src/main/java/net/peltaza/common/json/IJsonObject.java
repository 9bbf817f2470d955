/*
 * Declares no methods, so implementing it only marks a type.
 */
package net.peltaza.common.json;

public interface IJsonObject {
}
