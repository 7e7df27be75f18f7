/*
 * Rewrites a downloaded DASH manifest for offline playback. write parses the manifest at tmpPath
 * and walks its Period, AdaptationSet and Representation elements. It drops each representation
 * whose packed id is not in allowedTrackIds and points every kept BaseURL at a bare file name,
 * then serializes the tree to outPath. All state is fixed in the constructor, so calling write
 * again on the same input produces the same output.
 */
package com.ralronia.aegis.offline.dash;

import android.net.Uri;

import com.ralronia.aegis.player.dash.VdoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes the offline manifest: the downloaded manifest keeping only the representations whose
 * packed track id (period, adaptation set, representation) is allowed, with each BaseURL turned
 * into the name of the downloaded file beside the manifest.
 */
public final class ManifestWriter {

    private final String tmpPath;
    private final String outPath;
    private final int[] allowedTrackIds;

    public ManifestWriter(String tmpPath, String outPath, int[] allowedTrackIds) {
        this.tmpPath = tmpPath;
        this.outPath = outPath;
        this.allowedTrackIds = allowedTrackIds;
    }

    public void write() throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Needed by children: without namespace awareness the parser leaves getLocalName null,
            // and no element would match any name.
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new File(tmpPath));
            List<Element> periods = children(doc.getDocumentElement(), "Period");
            for (int p = 0; p < periods.size(); p++) {
                // A missing or non-numeric period id counts as period 0, a missing set id becomes
                // -1 and a missing representation id 0. getAttribute returns an empty string for
                // an absent attribute, which parseInt rejects, so the fallback is used.
                int periodIndex = parseInt(periods.get(p).getAttribute("id"), 0);
                for (Element set : children(periods.get(p), "AdaptationSet")) {
                    int setId = parseInt(set.getAttribute("id"), -1);
                    for (Element rep : children(set, "Representation")) {
                        int packed = VdoUtils.packIndicesAlt(periodIndex, setId, parseInt(rep.getAttribute("id"), 0));
                        // Removing inside the loop works because children returns a copied list,
                        // not the live NodeList. An empty allowedTrackIds drops every
                        // representation.
                        if (!allowed(packed)) {
                            set.removeChild(rep);
                            continue;
                        }
                        for (Element base : children(rep, "BaseURL")) {
                            // Keeps only the last path segment, so a trimmed value of
                            // a/b/seg_720.mp4 becomes seg_720.mp4, the file saved beside the
                            // manifest.
                            base.setTextContent(Uri.parse(base.getTextContent().trim()).getLastPathSegment());
                        }
                    }
                }
            }
            // A transformer made with no stylesheet is an identity copy, so the edited tree is
            // written unchanged in structure.
            TransformerFactory.newInstance().newTransformer()
                    .transform(new DOMSource(doc), new StreamResult(new File(outPath)));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Parser configuration, SAX and transformer failures reach the caller as IOException,
            // the only checked type write declares.
            throw new IOException(e);
        }
    }

    private boolean allowed(int id) {
        for (int allowedId : allowedTrackIds) if (allowedId == id) return true;
        return false;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> out = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(node.getLocalName())) out.add((Element) node);
        }
        return out;
    }
}
