/*
 * Declares an XML-bound shape interface with several no-argument void operations, getters for id,
 * title, type and description, a true/false flag, and an id setter.
 */
package app.ooxml;

import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalse;

public interface ShapeIdentity extends XmlObject{
	void apply();
	/**
	 * Returns the flag as the shared OOXML true/false enum type.
	 */
	STTrueFalse.Enum getFlag();
	void clear();
	void release();
	void initialize();
	String getDescription();
	void close();
	void reset();
	String getTitle();
   String getType();
	void update();
	void unset();
   String getId();
	void setId(String id);
   boolean isEnabled(); 
	}
