/** 
 * Encapsulates the information about a specific catalogue part and its product. 
 */
public class PartInfo
{
  /**
   * Assigned only in the constructor, so an instance never changes after creation. Any field may
   * be null.
   */
  private String   m_catalogueID	 = null;
  private String   m_partID			 = null;
  private String   m_description	 = null;

  /**
   * Initializes this object with the part information.
   * 
   * @param catalogueID The catalogue ID.
   * @param partID The part ID.
   * @param description The catalogue description
   */
  public PartInfo(String catalogueID, String partID, String description)
  {
    // No equals is defined, so two instances with equal values still compare as different objects.
    m_catalogueID            = catalogueID;
    m_partID                 = partID;
    m_description            = description;
  }

  /**
   * Returns the catalogue ID.
   * 
   * @return the catalogue ID.
   */
  public String getCatalogueID()
  {
    return m_catalogueID;
  }

  /**
   * Returns the part ID.
   * 
   * @return the part ID.
   */
  public String getPartID()
  {
    return m_partID;
  }

  /**
   * Returns the catalogue description.
   * 
   * @return the catalogue description.
   */
  public String getDescription()
  {
    return m_description;
  }
}
