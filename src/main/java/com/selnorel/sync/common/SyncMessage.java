/*
 * Converts a list of patches to and from two wire formats, JSON and XML, with a static parser
 * paired with each instance writer. Every writer and parser reads the MEDIA_TYPE entry of the
 * given sync attributes. For a text media type the patch's text is carried as is; otherwise its
 * bytes are Base64-encoded on write and decoded on read, so both ends must pass the same media
 * type. Most errors are caught and printed, so callers get null or a partial result rather than an
 * exception.
 */
package com.selnorel.sync.common;

import com.selnorel.client.common.MediaType;
import com.selnorel.sync.common.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds only the patch list, which is null until set or parsed; both writers iterate it directly,
 * so it must be set before toJSONString or toXMLString is called.
 */
public class SyncMessage
{
	private List<Patch> patches;
	
	
	public List<Patch> getPatches()
	{
		return patches;
	}

	public void setPatches(List<Patch> patches)
	{
		this.patches = patches;
	}

	/**
	 * Builds {"SyncMessage":{"Patches":[...]}} with one object per patch. For example, id p1,
	 * sequence 3, text data abc and attribute k=v give
	 * {"SyncMessage":{"Patches":[{"id":"p1","sequence":3,"patch-data":"abc","Attributes":[{"name":"k","value":"v"}]}]}}.
	 */
	public String toJSONString(Map<String, String> syncAttributes)
	{
		JSONObject rawSyncMessageJO = new JSONObject();
		JSONObject patchesJO = new JSONObject();
		// Index passed to add; it always equals the array's current size, so each patch is
		// appended in iteration order.
		int patchCount = 0;
		try
		{
			JSONArray patchesJA = new JSONArray();
			for (Iterator<Patch> iterator = patches.iterator(); iterator.hasNext();)
			{
				Patch patch = iterator.next();
				// accumulate on a key not yet present stores the value as is; each key is set once
				// per object, so none turns into an array.
				JSONObject patchJO = new JSONObject();
				
				// 1.) ID
				patchJO.accumulate("id", patch.getID());
				
				// 2.) Sequence
				patchJO.accumulate("sequence", patch.getSequence());
				
				// 3.) Patch Data
				String patchData;
				if (MediaType.isTextMediaType(syncAttributes.get("MEDIA_TYPE"))){
					patchData = patch.getTextData();
				}
				else{
					patchData = Base64.encode(patch.getBinaryData());
				}
				patchJO.accumulate("patch-data", patchData);
				
				// 4.) Attributes
                Map<String, String> patchToAttributesMap = patch.getAttributes();
				// The attribute map must be non-null here; an empty one yields an empty Attributes
				// array.
				Set<Map.Entry<String, String>> attributesSet = patchToAttributesMap.entrySet();
                JSONArray attributesJA = new JSONArray();				
                // Same append-by-index scheme as patchCount, so attributes keep the map's
                // iteration order.
                int i = 0;
                for (Iterator<Map.Entry<String, String>> attributeIterator = attributesSet.iterator(); attributeIterator.hasNext();)
                {
                	Map.Entry<String,String> attribute = attributeIterator.next();
                	JSONObject parameterJO = new JSONObject();
                	parameterJO.accumulate("name", attribute.getKey());
                	parameterJO.accumulate("value", attribute.getValue());
                	attributesJA.add(i++, parameterJO);                	
                }
				patchJO.accumulate("Attributes", attributesJA);				
								
				patchesJA.add(patchCount++, patchJO);				
			}
			patchesJO.accumulate("Patches", patchesJA);
			rawSyncMessageJO.accumulate("SyncMessage", patchesJO);
		}
    	catch (Exception e)
		{
			// Attaching SyncMessage is the last step of the try, so after any exception the method
			// returns {}.
			e.printStackTrace();
		}			
		return rawSyncMessageJO.toString();
	}	
	
	/**
	 * Reads the shape written by toJSONString. A missing key, a non-integer sequence or malformed
	 * input makes a json-lib getter throw; the catch then leaves syncMessage null, which is the
	 * only failure signal. A repeated attribute name keeps its last value.
	 */
	public static SyncMessage fromJSONString(Map<String, String> syncAttributes, String jsonString)
	{
		SyncMessage syncMessage = null;
    	List<Patch> patchesList = new ArrayList<Patch>();
		try
		{
			JSONObject rawPatchJO = JSONObject.fromObject(jsonString);
			JSONObject syncMessageJO = rawPatchJO.getJSONObject("SyncMessage");
			JSONArray patchJA = syncMessageJO.getJSONArray("Patches");
			for (int ii = 0; ii < patchJA.size(); ii++)
			{
				JSONObject patchJO = patchJA.getJSONObject(ii);

				// 1.) ID
				String id = patchJO.getString("id");

				// 2.) Sequence
				int sequence = patchJO.getInt("sequence");
				
				// 3.) Patch Data
				String data = patchJO.getString("patch-data");			

				// 4.) Attributes
				JSONArray attributesJA = patchJO.getJSONArray("Attributes");
				Map<String,String> patchToAttributesMap = new HashMap<String,String>();
				for (int i = 0; i < attributesJA.size(); i++){
					JSONObject attributeJO = attributesJA.getJSONObject(i);
					String name = attributeJO.getString("name");
					String value = attributeJO.getString("value");
					patchToAttributesMap.put(name, value);
				}
				// Must match the media type used when writing, or binary data would stay as its
				// Base64 text, or text would be Base64-decoded.
				if (MediaType.isTextMediaType(syncAttributes.get("MEDIA_TYPE"))){
					patchesList.add(new Patch(id, sequence, data, patchToAttributesMap));
				}
				else{
					patchesList.add(new Patch(id, sequence, Base64.decode(data), patchToAttributesMap));
				}
			}
			
			syncMessage = new SyncMessage();
			syncMessage.patches = patchesList;
		}
    	catch (Exception e)
		{
			e.printStackTrace();
		}							
		return syncMessage;
	}
	
	/**
	 * For the example at toJSONString this writes <SyncMessage><Patches><Patch id="p1"
	 * sequence="3"><Patch-Data><![CDATA[abc]]></Patch-Data><Attributes><Attribute name="k"
	 * value="v"/></Attributes></Patch></Patches></SyncMessage>. Unlike the JSON writer, a null
	 * attribute map is skipped.
	 */
	public String toXMLString(Map<String, String> syncAttributes)
	{
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		Document document = null;
		try
		{
			DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
			document = documentBuilder.newDocument();
								
			// add the document element 
			Element elementRoot = document.createElement("SyncMessage");
			document.appendChild(elementRoot);
			
			Element patchesElement = document.createElement("Patches");
			elementRoot.appendChild(patchesElement);
			
			for (Iterator<Patch> iterator = patches.iterator(); iterator.hasNext();)
			{
				Patch patch = iterator.next();
				Element patchElement = document.createElement("Patch");
				patchesElement.appendChild(patchElement);
				Attr attr = document.createAttribute("id");
				attr.setNodeValue(patch.getID());
				patchElement.setAttributeNode(attr);
				attr = document.createAttribute("sequence");
				// Attribute values are strings, so the sequence is written as its decimal text and
				// parsed back by fromXMLString.
				attr.setNodeValue(Integer.toString(patch.getSequence()));
				patchElement.setAttributeNode(attr);		

				Element patchData = document.createElement("Patch-Data");				
				patchElement.appendChild(patchData);
				CDATASection cdataSection;
				if (MediaType.isTextMediaType(syncAttributes.get("MEDIA_TYPE"))){
					cdataSection = document.createCDATASection(patch.getTextData());
				}
				else{
					cdataSection = document.createCDATASection(Base64.encode(patch.getBinaryData()));
				}
				patchData.appendChild(cdataSection);
				
				Element attributesElement = document.createElement("Attributes");
				Map<String, String> attributesMap = patch.getAttributes();
				if (attributesMap != null){
					for (Iterator<Map.Entry<String, String>> attributeIter = attributesMap.entrySet().iterator(); attributeIter.hasNext();){
						Element attributeElement = document.createElement("Attribute");
						Map.Entry<String, String> attributeEntry = attributeIter.next();
						attr = document.createAttribute("name");
						attr.setNodeValue(attributeEntry.getKey());
						attributeElement.setAttributeNode(attr);						
						attr = document.createAttribute("value");
						attr.setNodeValue(attributeEntry.getValue());
						attributeElement.setAttributeNode(attr);						
						attributesElement.appendChild(attributeElement);
						// Appending a node that is already a child moves it rather than
						// duplicating it, so one Attributes element is kept. It is only added when
						// the map has an entry, and the reader then falls back to an empty map.
						patchElement.appendChild(attributesElement);						
					}
				}
			}						
		}
		catch(ParserConfigurationException pce)
		{
			pce.printStackTrace();
		}

		// convert the Document into String
		return convertDocumentToString(document);
	}	
	
   	/**
   	 * Serializes the DOM without an XML declaration and returns null if the transformer cannot be
   	 * built or run.
   	 */
   	private String convertDocumentToString(Document document)
   	{
		try
		{
	   		TransformerFactory tf = TransformerFactory.newInstance();
	   		Transformer transformer = tf.newTransformer();
	   		// Without a declaration the XML parser defaults to UTF-8, which matches the bytes
	   		// fromXMLString gets from getBytes("utf-8").
	   		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	   		StringWriter writer = new StringWriter();
	   		transformer.transform(new DOMSource(document), new StreamResult(writer));
	   		// The transformer adds no line breaks of its own, so those in patch data are kept.
	   		return writer.getBuffer().toString();
		}
		catch (TransformerConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
		}
	   	return null;
   	}
   	
	/**
	 * Unlike fromJSONString, this always returns a SyncMessage when parsing fails with a checked
	 * exception, leaving its patches null. Unchecked exceptions are not caught and reach the
	 * caller, such as a null node from a missing id or sequence attribute, or a
	 * NumberFormatException from Integer.parseInt.
	 */
	public static SyncMessage fromXMLString(Map<String, String> syncAttributes, String xmlString)
	{
		SyncMessage syncMessage = new SyncMessage();
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		builderFactory.setValidating(false);
		// The feature setting below is inside this try, so a parser lacking that feature raises
		// ParserConfigurationException and the method returns a message with null patches.
		try
		{
			// reject DOCTYPE declarations so no external entities get resolved
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			List<Patch> patchesList = new ArrayList<Patch>();
			DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(new InputSource(new ByteArrayInputStream(xmlString.getBytes("utf-8"))));         
			// Matches every element named exactly Patch, at any depth and in document order;
			// Patches and Patch-Data have other names and are not matched.
			NodeList patchNodeList = document.getElementsByTagName("Patch");
			for(int i = 0; i < patchNodeList.getLength(); i++)
	        {
	        	String id, sequence;
	        	// A patch without data or attributes (as written for "" or an empty map) has its own
	        	// empty ones.
	        	String patchData = "";
	        	Map<String,String> attributes = new HashMap<String, String>();
	            Node patchNode = patchNodeList.item(i);
	            NamedNodeMap patchAttrMap = patchNode.getAttributes();
	            Node attr = patchAttrMap.getNamedItem("id");
	            id = attr.getNodeValue();
	            attr = patchAttrMap.getNamedItem("sequence");
	            sequence = attr.getNodeValue();
	            NodeList patchChildNodes = patchNode.getChildNodes();
	            for(int j = 0; j < patchChildNodes.getLength(); j++)
	            {
	                // Whitespace text between elements is skipped, so indented input parses the
	                // same as compact input.
	                if (patchChildNodes.item(j).getNodeType() != Node.ELEMENT_NODE)
	                	continue;
	                // Child element names are compared ignoring case.
	                if (patchChildNodes.item(j).getNodeName().equalsIgnoreCase("Patch-Data"))
	                {
	                    Node patchDataNode = patchChildNodes.item(j);
	                    NodeList dataNodeList = patchDataNode.getChildNodes();
	                    for(int k = 0; k < dataNodeList.getLength(); k++)
	                    {
	                        // Only the first CDATA child is used. Plain text content is ignored,
	                        // leaving patchData empty.
	                        if (dataNodeList.item(k) instanceof CDATASection)
	                        {
	                            CDATASection cd = (CDATASection) dataNodeList.item(k);
	                            patchData = cd.getData();	                            
	                            break;
	                        }
	                    }
	                }
	                if (patchChildNodes.item(j).getNodeName().equalsIgnoreCase("Attributes"))
	                {
	                	// Each Attributes element starts a fresh map, so if a patch has several,
	                	// only the last one's entries survive.
	                	attributes = new HashMap<String, String>();
	                	NodeList attributesList =  patchChildNodes.item(j).getChildNodes();
	                	for (int k = 0; k < attributesList.getLength(); k++){
	                		Node attributeNode = attributesList.item(k);
	                		// Any element child is read as an attribute whatever its tag; a
	                		// missing name or value attribute throws a NullPointerException.
	                		if (attributeNode.getNodeType() != Node.ELEMENT_NODE){
	                			continue;
	                		}
	                		NamedNodeMap attributeMap = attributeNode.getAttributes();
	                		String attrName = attributeMap.getNamedItem("name").getNodeValue();
	                		String attrValue = attributeMap.getNamedItem("value").getNodeValue();
	                		// A repeated name keeps its last value.
	                		attributes.put(attrName, attrValue);
	                	}
	                }
	            }
	            // The sequence text must parse as an int: "3" gives 3, while "3.0" throws
	            // NumberFormatException.
	            if (MediaType.isTextMediaType(syncAttributes.get("MEDIA_TYPE"))){
	            	patchesList.add(new Patch(id, Integer.parseInt(sequence), patchData, attributes));
	            }
	            else{
	            	patchesList.add(new Patch(id, Integer.parseInt(sequence), Base64.decode(patchData), attributes));
	            }
	        }
			syncMessage.patches = patchesList;
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return syncMessage;
	}
}
