/*
 * Lets the user install one filter by copying a chosen .filt file to wdmFilter.dll in the filter
 * executable folder. The combo lists the .filt files in SA_FILTER_FOLDER with None first. Picking
 * a name deletes the current copy and copies the chosen file; picking None only deletes.
 * fieldSelectedFilename remembers the installed name, so updateList, run at startup and by the
 * Update button, can either reselect it or, if its file has gone, delete the copy.
 */
package tek.apps.dso.sda.SerialAnalysis.ui.meas;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import tek.apps.dso.sda.SerialAnalysis.interfaces.SAConstants;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBox;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * This class implements the panel that allows the user to 
 * select a filter file (".filt") from the filter folder.
 * The selected file is copied to "wdmFilter.dll" in the filter executable folder;
 * selecting "None" removes that file.
 */
public class InputFilterSelectPanel extends JPanel
{
   private TekLabelledComboBox filterSelectComboBox = new TekLabelledComboBox();
   private TekPushButton updateButton = new TekPushButton();
   private FilterFileFilter filterFileFilter = new FilterFileFilter();
   /**
    * Name without extension of the filter currently copied to wdmFilter.dll, or null when none is
    * installed.
    */
   private String fieldSelectedFilename = null;

   public InputFilterSelectPanel()
   {
      super();
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   private void jbInit() throws Exception
   {
      // Absolute layout: components are placed by the bounds set below, and mapToXGA repeats those
      // bounds for XGA screens.
      this.setLayout(null);
      this.setMinimumSize(new Dimension(506, 166));
      this.setPreferredSize(new Dimension(506, 166));
      this.setSize(new Dimension(506, 166));
      filterSelectComboBox.setTitle("Filter");
      filterSelectComboBox.setName("filterSelectComboBox");
      filterSelectComboBox.setBounds(new Rectangle(20, 20, 211, 47));
      filterSelectComboBox.getComboBox().addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            filterSelectComboBox_itemStateChanged(e);
         }
      });
      updateButton.setBounds(new Rectangle(20, 107, 47, 30));
      updateButton.setText("Update");
      updateButton.setName("updateButton");
      try
      {
         // A failure here is ignored, and the single label set above stays.
         updateButton.setText("Update", "List");
      }
      catch (Exception ex)
      {
         // ignored
      }
      updateButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            updateButton_actionPerformed(e);
         }
      });
      this.add(filterSelectComboBox, null);
      this.add(updateButton, null);
      // Deleting before listing means no filter stays installed from an earlier session.
      deleteWaveformFilterFile();
      updateList();
      // Remap objects 
      if (ScopeInfo.getScopeInfo().isXVGADisplay())
      {
         mapToXGA();
      }
   }

   private void updateList()
   {

      String[] items = null;
      File sfdir = new File(SAConstants.SA_FILTER_FOLDER);
      File[] listFiles = null;

      // If the folder is missing or cannot be read, listFiles stays null and the list holds only
      // None.
      if (sfdir.isDirectory())
      {
         listFiles = sfdir.listFiles(filterFileFilter);
      }
      if (null == listFiles)
      {
         items = new String[1];
      }
      else
      {
         items = new String[listFiles.length + 1];
         for (int i = 0; i < listFiles.length; i++)
         {
            String file = listFiles[i].getName();
            // Slot 0 is kept for None, so file i goes to slot i+1. The extension is located on a
            // lowercased copy but cut from the original name, so Ch1.FILT is listed as Ch1.
            items[i + 1] = file.substring(0, file.toLowerCase().lastIndexOf(".filt"));
         }
      }
      items[0] = "None";
      DefaultComboBoxModel model = new DefaultComboBoxModel(items);
      filterSelectComboBox.getComboBox().setModel(model);
      // The new model starts on None, so reselecting the stored name fires the item listener and
      // copies that file over wdmFilter.dll again.
      if (null != fieldSelectedFilename)
      {
         if (null != items && Arrays.asList(items).contains(fieldSelectedFilename))
         {
            filterSelectComboBox.getComboBox().setSelectedItem(fieldSelectedFilename);
         }
         else
         {
            fieldSelectedFilename = null;
            deleteWaveformFilterFile();
         }
      }
   }

   private void filterSelectComboBox_itemStateChanged(ItemEvent e)
   {
      //test for item selected
      if (e.getStateChange() == 1)
      {
         FileChannel inInChannel = null;
         FileChannel outInChannel = null;
         boolean copyFailed = false;
         try
         {
            deleteWaveformFilterFile();

            String filename = (String) filterSelectComboBox.getComboBox().getSelectedItem();
            if (filename.equalsIgnoreCase("None"))
            {
               fieldSelectedFilename = null;
               // do nothing, we have deleted the file above
            }
            else
            {
               File filterFileTest = new File(SAConstants.SA_FILTER_FOLDER + File.separator + filename + ".filt");
               // If the file has vanished since the list was built, the list is rebuilt without
               // it.
               if (!filterFileTest.isFile())
               {
                  fieldSelectedFilename = null;
                  updateList();
               }
               else
               {
                  String file = filterFileTest.getName();
                  fieldSelectedFilename = file.substring(0, file.toLowerCase().lastIndexOf(".filt"));
                  // FileOutputStream creates or truncates the target, and transferTo copies the
                  // whole source starting at byte 0.
                  File outFile = new File(SAConstants.SA_FILTER_EXE_FOLDER + File.separator + "wdmFilter.dll");
                  inInChannel = new FileInputStream(filterFileTest).getChannel();
                  outInChannel = new FileOutputStream(outFile).getChannel();

                  inInChannel.transferTo(0, inInChannel.size(), outInChannel);
               }
            }
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
            // Any failure, including a missing target folder, marks the copy as failed so the
            // selection is put back to None below.
            copyFailed = true;
         }
         finally
         {

            try
            {
               if (null != inInChannel)
               {
                  inInChannel.close();
               }
               if (null != outInChannel)
               {
                  outInChannel.close();
               }
            }
            catch (Exception e1)
            {
               e1.printStackTrace();
            }
         }
         if (copyFailed)
         {
            // Selecting None runs this handler again, which deletes the partial copy and clears
            // the stored name.
            filterSelectComboBox.getComboBox().setSelectedItem("None");
         }
      }
   }

   private void deleteWaveformFilterFile()
   {
      try
      {
         File filterFileDelete = new File(SAConstants.SA_FILTER_EXE_FOLDER + File.separator + "wdmFilter.dll");
         // canWrite is false for a missing file, so nothing happens when no filter is installed.
         if (filterFileDelete.canWrite())
         {
            filterFileDelete.delete();
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public void reset()
   {
      try
      {
         // This works through the item listener, so it deletes wdmFilter.dll and clears
         // fieldSelectedFilename only when the selection actually changes to None.
         filterSelectComboBox.getComboBox().setSelectedItem("None");
      }
      catch (Exception ex)
      {
         ex.printStackTrace();        
      }
   }

   private void updateButton_actionPerformed(ActionEvent e)
   {
      updateList();
   }

   public static void main(String[] args)
   {
      InputFilterSelectPanel p = new InputFilterSelectPanel();
      JFrame myFrame = new JFrame();
      myFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      myFrame.getContentPane().add(p);
      myFrame.pack();
      myFrame.show();
   }

   // Remap objects from VGA [640x480] to XGA[1024x768]
   private void mapToXGA()
   {
      DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
      // These sizes and bounds repeat the VGA values set in jbInit.
      mapper.mapPanelSizeVGAToXGA(this, 506, 166);
      mapper.mapPanelPreferredSizeVGAToXGA(this, 506, 166);
      mapper.mapPanelMinimumSizeVGAToXGA(this, 506, 166);
      mapper.mapPanelMaximumSizeVGAToXGA(this, 506, 166);
      mapper.mapButtonBoundsVGAToXGA(filterSelectComboBox, 20, 20, 211, 47);
      mapper.mapButtonBoundsVGAToXGA(updateButton, 20, 107, 47, 30);
   }

   private class FilterFileFilter
      implements FileFilter
   {
      public boolean accept(File pathname)
      {
         // Matches the name suffix ignoring case, so both x.filt and x.FILT are listed.
         return pathname.getName().toLowerCase().endsWith(".filt");
      }
   }
}
