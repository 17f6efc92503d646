/*
 * Serializable list of SpriteMeta entries; the fixed serialVersionUID keeps saved streams readable
 * after compatible class changes.
 */
package uk.co.calnera.puzzle.mws.entities;

import java.io.Serializable;
import java.util.List;

public class BarMeta implements Serializable {

	private static final long serialVersionUID = 4849476409028142254L;
	public List<SpriteMeta> spriteMetas;
	
}
